package com.gallarel.android.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import res.Ids;

public class WebViewFragment_ViewBinding implements Unbinder {
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        // webView is required. progressBar and swipeRefreshLayout use plain findViewById, so a
        // layout may omit them, and the fragment null-checks both.
        target.webView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, Ids.web_view, "field 'webView'"), Ids.web_view, "field 'webView'", WebView.class);
        target.progressBar = ViewBindingUtils.castView(source.findViewById(Ids.progress_bar), Ids.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.swipeRefreshLayout = ViewBindingUtils.castView(source.findViewById(Ids.fragment_web_view_swipe_refresh_layout), Ids.fragment_web_view_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }
}
