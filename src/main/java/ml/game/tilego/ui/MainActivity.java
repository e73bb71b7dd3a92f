package ml.game.tilego.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.HomeActivity;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.HashMap;

import ml.game.tilego.R;

/**
 * The launcher screen: the home page of the web base URL in a WheelWebViewFragment. The page's
 * tab calls (select tab, badge on tab) are kept here.
 */
public class MainActivity extends HomeActivity {

  @Nullable public String selectedTab;

  public final HashMap<String, String> badges = new HashMap<>();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      Bundle args = new Bundle();
      args.putString("url", String.valueOf(endpointSettings.webBaseUrl));
      Fragment home = new WheelWebViewFragment();
      home.setArguments(args);
      getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, home).commitNow();
    }
  }

  @Nullable @Override public Fragment getCurrentFragment() {
    return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  @Override public void selectTab(@NonNull String tab) {
    selectedTab = tab;
  }

  @Override public void addBadgeOnTab(@NonNull String tab, @NonNull String badgeText) {
    badges.put(tab, badgeText);
  }
}
