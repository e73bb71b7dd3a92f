package com.gallarel.android.ui.web;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.login.LoginCallbackHost;
import app.login.LoginManager;
import app.ui.FragmentHost;

/** A home-like host keeping what the page asked of its tabs and the login it started. */
public class HostActivity extends AppCompatActivity implements FragmentHost, LoginCallbackHost {
  final WheelWebViewFragment fragment = new WheelWebViewFragment();
  String tab, badge, loginPlacement;
  LoginManager.LoginCallback loginCallback;

  @Override protected void onCreate(Bundle state) {
    setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    super.onCreate(state);
    FrameLayout root = new FrameLayout(this);
    root.setId(android.R.id.content + 1);
    setContentView(root);
    Bundle args = new Bundle();
    args.putString("url", "https://web.test/home");
    fragment.setArguments(args);
    getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
  }

  @Override public Fragment getCurrentFragment() {
    return fragment;
  }

  @Override public void showMessage(@NonNull String msg) {
    tab = msg;
  }

  @Override public void showDialog(@NonNull String title, @NonNull String message) {
    tab = title;
    badge = message;
  }

  @Override public void startLogin(String from, LoginManager.LoginCallback callback) {
    loginPlacement = from;
    loginCallback = callback;
  }
}
