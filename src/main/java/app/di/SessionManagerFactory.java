package app.di;

import app.tracking.TrackingManager;

import com.gallarel.android.ui.session.SessionManager;

import inject.InstanceProvider;

import java.util.Objects;

/**
 * The screen graph's factory for the SessionManager.
 */
public final class SessionManagerFactory implements InstanceProvider {
  public final AppContextConfig module;

  public final InstanceProvider<TrackingManager> trackingProvider;

  /**
   * The module and provider are stored as given; neither is checked here.
   */
  public SessionManagerFactory(AppContextConfig module, InstanceProvider<TrackingManager> trackingProvider) {
    this.module = module;
    this.trackingProvider = trackingProvider;
  }

  /**
   * Builds a new SessionManager on each call, from the TrackingManager the provider supplies. The
   * module is only null-checked.
   */
  @Override
  public final Object get() {
    AppContextConfig config = module;
    // The tracking provider is called before the module check, so it runs even when the module is
    // null.
    TrackingManager tracking = trackingProvider.get();
    Objects.requireNonNull(config);
    return new SessionManager(tracking);
  }
}
