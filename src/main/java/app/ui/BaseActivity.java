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

import java.util.ArrayList;

/**
 * Base for every screen: locks portrait, injects dependencies, sets the layout, binds views, and
 * forwards pause and resume to each offer wall provider.
 */
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * 提供与Activity生命周期相关的 OfferWall 业务功能
   */
  public OfferWallManager component;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //依赖注入
    ((ComponentProvider) getApplicationContext()).getAppComponent().injectDialog(this);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    beforeSetContentView();
    setContentView(getLayoutResId());
    // Binding needs the inflated content view, so it must come after setContentView.
    ButterKnife.bind(this, getWindow().getDecorView());
  }

  public void beforeSetContentView() {
  }

  public abstract int getLayoutResId();

  @Override public final void onPause() {
    super.onPause();
    // The provider set may be null, for example outside the main process. In that case no provider
    // is notified.
    OfferWallProviderSet providers = component.listeners;
    if (providers != null) {
      for (OfferWallProvider2 provider2 : (ArrayList<OfferWallProvider2>) providers.items) {
        provider2.onPause();
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    OfferWallProviderSet listeners = component.listeners;
    if (listeners != null) {
      for (OfferWallProvider2 provider : (ArrayList<OfferWallProvider2>) listeners.items) {
        provider.onResume();
      }
    }
  }

  @Nullable public final Fragment getFragmentByTag(@NonNull String tag) {
    return getSupportFragmentManager().findFragmentByTag(tag);
  }
}
