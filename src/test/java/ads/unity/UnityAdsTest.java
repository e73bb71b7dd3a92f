/*
 * Exercises two parts of the Unity ads setup. The first initialises every provider the game's ads
 * config returns, then checks Unity's debug mode and the privacy metadata it writes to shared
 * preferences. The second runs the signal task inherited from the base signal collector, which
 * turns a signals holder into exactly one callback.
 */
package ads.unity;

import static ads.AdServer.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import ads.signal.BaseSignalCollector;
import ads.signal.SignalCallback;
import adsetup.GameAdsConfig;
import app.ads.provider.AdsProvider;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.ArrayList;
import java.util.List;

import ml.game.tilego.TileGoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import h3.n_2;
import w3.r_2;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

  @Test public void appAdsConfigInitialisesUnityInTestModeWithItsPrivacyMetadata() throws Exception {
    TileGoApplication app = (TileGoApplication) RuntimeEnvironment.getApplication();
    // As the application does at start, with the ad SDK context's debug flag.
    for (AdsProvider provider : new GameAdsConfig(app).getProviders()) {
      provider.initialize(app, true);
    }
    // The checks below run only once UnityAds reports that it is initialised.
    until(UnityAds::isInitialized);
    assertTrue(UnityAds.getDebugMode());
    // The metadata values are stored as strings, so "false" is compared as text and not as a
    // boolean.
    SharedPreferences metadata = app.getSharedPreferences(MetaData.STORAGE, 0);
    assertEquals("none", metadata.getString("privacy.mode", null));
    assertEquals("false", metadata.getString("user.nonbehavioral", null));
  }

  @Test public void signalTaskReportsSignalsOrNoneOrTheFailure() {
    List<String> reports = new ArrayList<>();
    SignalCallback callback = new SignalCallback() {
      @Override public void onSignalsCollected(String signals) {
        reports.add("signals:" + signals);
      }

      @Override public void onSignalsCollectionFailed(String reason) {
        reports.add("failed:" + reason);
      }
    };
    // Both collecting methods are left empty because only the inner SignalTask, built on this
    // collector, is run.
    BaseSignalCollector collector = new BaseSignalCollector() {
      @Override public void collectSignals(Context c, UnityAdFormat f, n_2 cb, r_2 r) { }

      @Override public void collectPlacementSignals(Context c, String p, UnityAdFormat f, n_2 cb, r_2 r) { }
    };
    r_2 signals = new r_2();
    signals.a.put("rewarded", "sig-1");
    signals.b = "ignored";
    // When field a holds an entry, the signals are reported as JSON and the text in field b is not
    // reported.
    collector.new SignalTask(callback, signals).run();
    // With neither field set, the callback still gets signals, as an empty string.
    collector.new SignalTask(callback, new r_2()).run();
    r_2 failed = new r_2();
    failed.b = "no network";
    // With only field b set, the task reports a failure that carries b's text.
    collector.new SignalTask(callback, failed).run();
    assertEquals(List.of("signals:{\"rewarded\":\"sig-1\"}", "signals:", "failed:no network"), reports);
  }
}
