/*
 * Hosts a WebView that loads the "url" argument and keeps the screen in step with it. A page start
 * shows an indeterminate progress bar, progress updates make it determinate, and the finish hides
 * it, stops the pull-to-refresh spinner and sets the activity title. onCreateView binds the views
 * that onViewCreated then configures, and onDestroy tears the WebView down. Request interception,
 * URL overriding, load errors and downloads pass through methods whose defaults do nothing, so
 * subclasses can change them. A non-empty "share_url" argument adds a share menu item.
 */
package com.gallarel.android.ui.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.exoplayer2.h.n0_2;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import ml.game.tilego.R;

import app.ui.BaseFragment;

import com.gallarel.android.utils.ShareUtils;

import app.web.WebDownloadListener;
import app.web.WebViewBackKeyListener;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.web_view)
    public WebView webView;

    @BindView(R.id.progress_bar)
    @Nullable
    public ProgressBar progressBar;

    @BindView(R.id.fragment_web_view_swipe_refresh_layout)
    @Nullable
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This is updated at each page start, so it follows navigation inside the WebView, not just
     * the first URL.
     */
    public String currentUrl;

    @Nullable
    public final String getShareUrl() {
        return getArguments() != null ? getArguments().getString("share_url", null) : null;
    }

    @Nullable
    public final String getTitlePlaceholder() {
        return getArguments() != null ? getArguments().getString("title_placeholder", null) : null;
    }

    /**
     * Returning null lets the WebView fetch the resource itself; both shouldInterceptRequest
     * overloads route here.
     */
    @Nullable
    public WebResourceResponse interceptRequest(@NonNull String url) {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is configured and no page loads.
        if (getArguments() == null)
            return;
        setHasOptionsMenu(hasShareUrl());
        currentUrl = getArguments() != null ? getArguments().getString("url", null) : null;
        // A non-empty placeholder is shown right away, and onPageStarted then stops the title from
        // tracking the page.
        if (getActivity() != null && !TextUtils.isEmpty(getTitlePlaceholder())) {
            getActivity().setTitle(getTitlePlaceholder());
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new n0_2(this));
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getActivity(), R.color.color_accent));
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.white_100));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favIcon) {
                currentUrl = url;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                    progressBar.setProgress(0);
                }
                // At the start of a load the page title may still be empty, so the URL stands in
                // for it.
                if (getActivity() != null && TextUtils.isEmpty(getTitlePlaceholder())) {
                    getActivity().setTitle(!TextUtils.isEmpty(webView.getTitle()) ? webView.getTitle() : url);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                onPageLoadFinished(webView, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse rsResponse = null;
                if (request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    rsResponse = interceptRequest(url);
                }
                return rsResponse;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return interceptRequest(url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // The request form of this callback can fire for sub-resources as well as the main
                // page, so onPageLoadError may run for a page that still displays.
                super.onReceivedError(webView, request, error);
                onPageLoadError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // false lets the WebView load the URL itself; a shouldOverrideUrl that returns
                // true stops that load.
                boolean result = false;
                if (request.getUrl() != null) {
                    result = shouldOverrideUrl(request.getUrl().toString());
                }
                return result;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrl(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView mWebView, int progress) {
                if (progressBar != null) {
                    // The first progress callback switches the bar from the indeterminate state
                    // set in onPageStarted to a 0 to 100 fill.
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(progress);
                }
            }
        });

        webView.setDownloadListener(new WebDownloadListener(this));

        webView.setOnKeyListener(new WebViewBackKeyListener(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Zoom and overview mode apply only when "should_support_zoom" is true; a missing key
        // reads as false.
        if (getArguments() != null && getArguments().getBoolean("should_support_zoom"))

        {
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);

        // A null or empty URL, such as the "" the activities store for a missing one, leaves the
        // WebView blank.
        if (!TextUtils.isEmpty(currentUrl)) {
            loadPage(currentUrl);
        }
    }

    public final void evaluateScript(@NonNull String javascript, @Nullable ValueCallback<String> resultCallback) {
        // Before binding or after teardown the script is dropped, and resultCallback never runs.
        if (webView != null)
            webView.evaluateJavascript(javascript, resultCallback);
    }

    public int getLayoutResId() {
        return R.layout.fragment_web_view;
    }

    public boolean hasShareUrl() {
        return !TextUtils.isEmpty(getShareUrl());
    }

    public void loadPage(@NonNull String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void onDownloadStart(String url) {

    }

    /**
     * This sets the page title even when a placeholder exists, so the placeholder shows only until
     * the first load finishes.
     */
    public void onPageLoadFinished(@NonNull WebView mWebView, @NonNull String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            getActivity().setTitle(mWebView.getTitle());
        }
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    public void onPageLoadError() {

    }

    /**
     * Returning false keeps every navigation inside this WebView.
     */
    public boolean shouldOverrideUrl(@NonNull String url) {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // This matches setHasOptionsMenu in onViewCreated: the share item exists only when there
        // is a non-empty share URL.
        if (hasShareUrl()) {
            inflater.inflate(R.menu.menu_web_activity, menu);
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Views must be bound here, before onViewCreated reads webView and the optional progress
        // bar and refresh layout.
        View v = inflater.inflate(getLayoutResId(), parent, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy. Loading and JavaScript are
            // stopped first, so no page work runs against a destroyed view.
            ViewParent viewGroup = webView.getParent();
            if (viewGroup != null) {
                ((ViewGroup)viewGroup).removeView(webView);
            }
            webView.stopLoading();
            Objects.requireNonNull(webView.getSettings()).setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_share) {
            // The share item still consumes the click when there is no activity or URL, and
            // nothing is shared in that case.
            if (getActivity() != null && !TextUtils.isEmpty(getShareUrl())) {
                ShareUtils.share(getActivity(), getShareUrl() != null ? getShareUrl() : "", getString(R.string.text_share));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwarding the fragment's pause and resume lets the WebView pause and resume its own
            // processing along with the screen.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
