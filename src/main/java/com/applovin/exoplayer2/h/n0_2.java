package com.applovin.exoplayer2.h;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.events.EventListener;
import app.ui.FragmentHost;
import app.ui.Refreshable;

import com.gallarel.android.ui.web.WebViewFragment;

/**
 * The app's own listeners, chosen by the type of the object held: a HomeActivity refreshes its
 * current page when the account profile was loaded; a WebViewFragment reloads its page on a
 * swipe-to-refresh.
 */
public final class n0_2 implements EventListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object a;

    public n0_2(@NonNull Object a) {
        this.a = a;
    }

    /** on_get_account_profile_result */
    @Override
    public void onEvent(@NonNull String event, @Nullable Bundle data) {
        Activity activity = (Activity) a;
        if (activity.isDestroyed() || !(activity instanceof FragmentHost)) {
            return;
        }
        Fragment current = ((FragmentHost) activity).getCurrentFragment();
        if (current instanceof Refreshable) {
            ((Refreshable) current).refresh();
        }
    }

    @Override
    public void onRefresh() {
        WebViewFragment fragment = (WebViewFragment) a;
        if (fragment.webView != null) {
            fragment.webView.reload();
        }
    }
}
