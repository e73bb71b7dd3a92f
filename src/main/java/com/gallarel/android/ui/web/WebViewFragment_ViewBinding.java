/*
 * Binds WebViewFragment's web view as required and its progress bar and refresh layout as
 * optional, and clears all three on unbind.
 */
package com.gallarel.android.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ml.game.tilego.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.webView = Utils.castView(Utils.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'", WebView.class);
        // findViewById with no required check lets a layout omit this view; the @Nullable field is
        // then left null.
        target.progressBar = Utils.castView(source.findViewById(R.id.progress_bar), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The refresh layout is optional in the same way, which is why onViewCreated and
        // onPageLoadFinished check it for null.
        target.swipeRefreshLayout = Utils.castView(source.findViewById(R.id.fragment_web_view_swipe_refresh_layout), R.id.fragment_web_view_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WebViewFragment target = this.target;
        // A second unbind fails fast here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressBar = null;
        target.swipeRefreshLayout = null;
    }
}
