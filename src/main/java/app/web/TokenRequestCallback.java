package app.web;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import integrity.IntegrityTokenProvider;

public final class TokenRequestCallback implements IntegrityTokenProvider.Callback {
  public final String token;
  public final WheelWebViewFragment fragment;

  public TokenRequestCallback(WheelWebViewFragment host, String token) {
    this.fragment = host;
    this.token = token;
  }

  public final void onFailure(@NonNull String error) {
    this.fragment.evaluateScript(String.format("%s(\"%s\", \"%s\")", "javascript:onRequestGooglePlayIntegrityTokenFailure", this.token, error), null);
  }
}
