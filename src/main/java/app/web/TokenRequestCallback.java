package app.web;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import integrity.IntegrityTokenManager;

public final class TokenRequestCallback implements IntegrityTokenManager.Callback {
  public final String token;
  public final WheelWebViewFragment fragment;

  public TokenRequestCallback(WheelWebViewFragment host, String token) {
    this.fragment = host;
    this.token = token;
  }

  public final void onFailure(@NonNull String error) {
    this.fragment.evaluateScript(String.format("%s(\"%s\", \"%s\")", "javascript:onRequestGooglePlayIntegrityTokenFailure", this.token, error), null);
  }

  public final void onSuccess(@NonNull String integrityToken) {
    this.fragment.evaluateScript(String.format("%s(\"%s\", \"%s\")", "javascript:onRequestGooglePlayIntegrityTokenSuccess", this.token, integrityToken), null);
  }
}
