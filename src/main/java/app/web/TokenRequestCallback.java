/*
 * Returns the outcome of a Play Integrity token request to the web page. Success or failure is
 * passed into the matching JavaScript function together with the request hash, so the page can
 * pair each reply with its request.
 */
package app.web;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import integrity.IntegrityTokenManager;

public final class TokenRequestCallback implements IntegrityTokenManager.Callback {
  public final String requestHash;
  public final WheelWebViewFragment fragment;

  public TokenRequestCallback(WheelWebViewFragment host, String requestHash) {
    this.fragment = host;
    this.requestHash = requestHash;
  }

  public final void onFailure(@NonNull String error) {
    this.fragment.evaluateScript(String.format("%s(\"%s\", \"%s\")", "javascript:onRequestGooglePlayIntegrityTokenFailure", this.requestHash, error), null);
  }

  public final void onSuccess(@NonNull String integrityToken) {
    this.fragment.evaluateScript(String.format("%s(\"%s\", \"%s\")", "javascript:onRequestGooglePlayIntegrityTokenSuccess", this.requestHash, integrityToken), null);
  }
}
