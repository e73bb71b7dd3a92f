package ads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ml.game.tilego.TileGoApplication;

import org.json.JSONObject;

import settings.EndpointSettings;
import stub.server.AppServer;

/** The server stand-in for ad tests: started, made the app's server, and its ad_flow events read back. */
public final class AdServer {
  public static AppServer start(TileGoApplication app) throws Exception {
    AppServer server = AppServer.start("TileGo");
    app.getComponent().getPrefs().setCustomServerUrl(server.url());
    app.getComponent().getPrefs().select(EndpointSettings.CUSTOM);
    return server;
  }

  /** Runs the main looper, where requests and ad callbacks end, until check holds. */
  public static void until(BooleanSupplier check) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (true) {
      // Also runs what was posted with a delay (the not-adapted loader's failure).
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (check.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        fail("timed out");
      }
      Thread.sleep(10);
    }
  }

  /** The params of every ad_flow event received, once count of them came. */
  public static List<JSONObject> flow(AppServer server, int count) throws Exception {
    List<JSONObject> steps = new ArrayList<>();
    until(() -> {
      steps.clear();
      for (AppServer.Received r : server.received()) {
        if (r.body != null && "ad_flow".equals(r.body.optString("event_name"))) {
          steps.add(r.body.optJSONObject("params"));
        }
      }
      return steps.size() >= count;
    });
    return steps;
  }

  /** The flow_step of each, sorted (events are sent from several threads). */
  public static List<String> steps(List<JSONObject> flow) {
    List<String> steps = new ArrayList<>();
    for (JSONObject params : flow) {
      steps.add(params.optString("flow_step"));
    }
    steps.sort(null);
    return steps;
  }
}
