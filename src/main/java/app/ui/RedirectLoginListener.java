/*
 * Login callback for a deep link that needs sign-in. After success it rebuilds the web URL from
 * the link and opens it, then announces the login on the event bus.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.EventBus;
import app.login.LoginManager;
import com.gallarel.android.ui.web.WheelWebViewActivity;

public final class RedirectLoginListener implements LoginManager.LoginCallback {
  public final HomeActivity activity;
  public final Uri redirectUri;

  public RedirectLoginListener(HomeActivity activity, Uri redirectUri) {
    this.activity = activity;
    this.redirectUri = redirectUri;
  }

  @Override public final void onLoginSuccess(long accountId, @NonNull String token) {
    HomeActivity activity = this.activity;

    // Example: a link with path "/game/1" and query "a=b%20c" opens base + "/game/1?a=b%20c", with
    // the query copied still encoded. The base URL is read when login succeeds, not when the link
    // arrived.
    String url = String.format("%s%s", activity.endpointSettings.webBaseUrl, redirectUri.getPath());
    Uri.Builder builder = Uri.parse(url).buildUpon();
    String encodedQuery = redirectUri.getEncodedQuery();
    builder.encodedQuery(encodedQuery);
    WheelWebViewActivity.start(activity, builder.build().toString());

    Bundle bundle = new Bundle();
    // This matches the placement that handleDeepLink passes to startLogin.
    bundle.putString("placement", "redirect_web");
    bundle.putLong("account_id", accountId);
    bundle.putString("token", token);
    EventBus.postWithBundle("on_login_succeeded", bundle);
  }

  /**
   * Failure and cancellation do nothing; no page is opened.
   */
  @Override public final void onLoginFailed(@Nullable String errorMsg) {

  }

  @Override public final void onLoginCancelled() {

  }
}
