/*
 * Binds the fragment's banner container, centre spinner and toolbar from the inflated view, after
 * the superclass binding has bound the base fields, and clears them again on unbind.
 */
package com.gallarel.android.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import ml.game.tilego.R;

public class WheelWebViewFragment_ViewBinding extends WebViewFragment_ViewBinding {
    private WheelWebViewFragment target;

    /**
     * The banner container and centre spinner are required, so a layout lacking either fails here.
     * The toolbar uses plain findViewById and may stay null.
     */
    public WheelWebViewFragment_ViewBinding(WheelWebViewFragment target, View source) {
        super(target, source);
        this.target = target;

        target.bannerAdContainer = Utils.castView(Utils.findRequiredView(source,
                R.id.fragment_web_view_wheel_banner_ad_container,
                "field 'bannerAdContainer'"), R.id.fragment_web_view_wheel_banner_ad_container,
                "field 'bannerAdContainer'", FrameLayout.class);
        target.progressBarCenter = Utils.castView(Utils.findRequiredView(source, R.id.fragment_web_view_progress_bar_center,
                "field 'progressBarCenter'"), R.id.fragment_web_view_progress_bar_center, "field " +
                "'progressBarCenter'", ProgressBar.class);
        target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
    }

    @Override
    public void unbind() {
        WheelWebViewFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call. This class's fields
        // are nulled before the superclass clears its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerAdContainer = null;
        target.progressBarCenter = null;
        target.toolbar = null;

        super.unbind();
    }
}
