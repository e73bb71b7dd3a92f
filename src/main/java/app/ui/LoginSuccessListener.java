/*
 * Login callback for a notification that opens a web page. After a successful sign-in it opens the
 * saved URL and announces the login on the event bus.
 */
package app.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.EventBus;
import app.login.LoginManager;
import com.gallarel.android.ui.web.WheelWebViewActivity;

public final class LoginSuccessListener implements LoginManager.LoginCallback {
  public final HomeActivity activity;
  public final String webUrl;

  public LoginSuccessListener(HomeActivity activity, String webUrl) {
    this.activity = activity;
    this.webUrl = webUrl;
  }

  /**
   * The page opens before the event is posted. The placement "notification_web_page" matches the
   * value that handleNotificationIntent passes to startLogin.
   */
  @Override public final void onLoginSuccess(long accountId, @NonNull String token) {
    HomeActivity activity = this.activity;
    String webUrl = this.webUrl;

    WheelWebViewActivity.start(activity, webUrl);

    Bundle bundle = new Bundle();
    bundle.putString("placement", "notification_web_page");
    bundle.putLong("account_id", accountId);
    bundle.putString("token", token);
    EventBus.postWithBundle("on_login_succeeded", bundle);
  }

  /**
   * Failure and cancellation do nothing, so the page stays closed.
   */
  @Override public final void onLoginFailed(@Nullable String errorMsg) {

  }

  @Override public final void onLoginCancelled() {

  }
}
