package app.web;

import androidx.lifecycle.j0_2;

public final class WebViewState extends j0_2 {
  public String sessionId;
  public String adInfoKey;
  public boolean loaded;
}
