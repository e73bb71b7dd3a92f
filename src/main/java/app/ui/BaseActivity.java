/*
 * Base for the app's screens. onCreate injects dependencies through the application's component,
 * locks the screen to portrait, runs the beforeSetContentView hook, inflates the subclass layout
 * and binds views with ButterKnife. Pause and resume are forwarded to each offer-wall provider in
 * the injected manager's set, in list order.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.di.ComponentProvider;
import app.offerwall.OfferWallManager;
import app.offerwall.set.OfferWallProviderSet;
import butterknife.ButterKnife;
import offerwall.provider.OfferWallProvider2;


public abstract class BaseActivity extends AppCompatActivity {

  /**
   * 提供与Activity生命周期相关的 OfferWall 业务功能
   */
  public OfferWallManager offerWallManager;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //依赖注入
    ((ComponentProvider) getApplicationContext()).getAppComponent().injectBaseActivity(this);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // This subclass hook runs before the layout is set. The default does nothing.
    beforeSetContentView();
    setContentView(getLayoutResId());
    // Binding against the decor view needs the content view set first, so the order of these two
    // calls matters.
    ButterKnife.bind(this, getWindow().getDecorView());
  }

  public void beforeSetContentView() {
  }

  public abstract int getLayoutResId();

  @Override public final void onPause() {
    super.onPause();
    // The provider set stays null until the application assigns one. While it is null, pause is
    // not forwarded to any provider.
    OfferWallProviderSet providers = offerWallManager.providers;
    if (providers != null) {
      for (OfferWallProvider2 provider2 : providers.items) {
        provider2.onPause();
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    OfferWallProviderSet providers = offerWallManager.providers;
    if (providers != null) {
      for (OfferWallProvider2 provider : providers.items) {
        provider.onResume();
      }
    }
  }

  @Nullable public final Fragment getFragmentByTag(@NonNull String tag) {
    return getSupportFragmentManager().findFragmentByTag(tag);
  }
}
