package com.gallarel.android.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import res.Ids;

public class WheelWebViewFragment_ViewBinding extends WebViewFragment_ViewBinding {

    public WheelWebViewFragment_ViewBinding(WheelWebViewFragment target, View source) {
        super(target, source);

        target.bannerAdContainer = Utils.castView(Utils.findRequiredView(source,
                Ids.fragment_web_view_wheel_banner_ad_container,
                "field 'bannerAdContainer'"), Ids.fragment_web_view_wheel_banner_ad_container,
                "field 'bannerAdContainer'", FrameLayout.class);
        target.progressBarCenter = Utils.castView(Utils.findRequiredView(source, Ids.fragment_web_view_progress_bar_center,
                "field 'progressBarCenter'"), Ids.fragment_web_view_progress_bar_center, "field " +
                "'progressBarCenter'", ProgressBar.class);
        target.toolbar = Utils.castView(source.findViewById(Ids.toolbar), Ids.toolbar, "field 'toolbar'",
                Toolbar.class);
    }
}
