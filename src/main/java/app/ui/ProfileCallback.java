/*
 * Announces each finished profile load on the event bus and ignores the start.
 */
package app.ui;

import app.events.EventBus;
import app.sync.ProfileLoader;

public final class ProfileCallback implements ProfileLoader.Callback {
  @Override public final void onStart() {

  }

  @Override public final void onComplete() {
    // HomeActivity subscribes to this event name.
    EventBus.post("on_get_account_profile_result");
  }
}
