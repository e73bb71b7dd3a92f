/*
 * Reports the result of a login started from a WheelWebViewFragment back to its page by evaluating
 * JavaScript functions tagged with the placement. On success, the current URL is reloaded before
 * onLoginSuccess is called with the user id and token. Failure and cancel only call their own
 * script function.
 */
package app.web;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.Locale;

import app.login.LoginManager;

public final class LoginCallback implements LoginManager.LoginCallback {
  public final String placement;
  public final WheelWebViewFragment fragment;

  public LoginCallback(WheelWebViewFragment host, String placement) {
    this.fragment = host;
    this.placement = placement;
  }

  @Override
  public final void onLoginSuccess(long userId, @NonNull String token) {
    WheelWebViewFragment host = this.fragment;
    String currentUrl = host.currentUrl;
    host.loadPage(currentUrl);
    // Locale.ENGLISH keeps %d as ASCII digits, so user id 42 always renders as 42.
    this.fragment.evaluateScript(String.format(Locale.ENGLISH, "%s(\"%s\", %d, \"%s\")", "javascript:onLoginSuccess", this.placement, userId, token), null);
  }

  @Override
  public final void onLoginFailed(@Nullable String error) {
    // A null error is formatted as the text null inside the quotes.
    this.fragment.evaluateScript(String.format("%s(\"%s\", \"%s\")", "javascript:onLoginFailure", this.placement, error), null);
  }

  @Override
  public final void onLoginCancelled() {
    this.fragment.evaluateScript(String.format("%s(\"%s\")", "javascript:onLoginCancel", this.placement), null);
  }
}
