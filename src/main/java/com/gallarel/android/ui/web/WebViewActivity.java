/*
 * Activity shell whose createFragment turns the launch intent extras into the arguments of a new
 * WebViewFragment, shown inside the activity_web_view layout.
 */
package com.gallarel.android.ui.web;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gallarel.android.ui.base.SingleFragmentActivity;

import ml.game.tilego.R;

public class WebViewActivity extends SingleFragmentActivity {

    @Nullable
    public final String getUrlFromIntent(@NonNull Intent intent) {
        // Returns null when the intent carries no "url" extra.
        return intent.getStringExtra("url");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    @NonNull
    public Fragment createFragment() {
        String url = getUrlFromIntent(getIntent());
        String shareUrl = getIntent().getStringExtra("share_url");
        String titlePlaceholder = getIntent().getStringExtra("title_placeholder");
        // The default is false, so the zoom and wide-viewport settings stay off unless the caller
        // asks for them.
        boolean shouldSupportZoom = getIntent().getBooleanExtra("should_support_zoom", false);
        Bundle args = new Bundle();
        // A null URL is stored as the empty string, which WebViewFragment treats as nothing to
        // load.
        args.putString("url", url == null ? "" : url);
        args.putString("share_url", shareUrl);
        args.putString("title_placeholder", titlePlaceholder);
        args.putBoolean("should_support_zoom", shouldSupportZoom);
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
