package com.google.firebase.sessions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import adflow.AdLoadFlow;
import adflow.AdShowFlow;

import app.ads.rewarded.RewardedAdLoader;
import app.dialogs.DialogUtils;
import app.events.EventListener;
import app.settings.SettingsFragment;
import app.state.AppState;
import app.sync.AdvertisingIdFetcher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.ui.base.ConfirmDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import loadedads.LoadedRewardedAd;

import ml.game.tilego.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds an AppState ("on_app_open"), a SettingsFragment (the clear-ad-data click), a
 * WheelWebViewFragment (the GAID fetch callback) or a RewardedAdLoader (its revenue listener);
 * each method casts the target to the type its callback expects.
 */
public final class i_2 implements EventListener, Preference.OnPreferenceClickListener, AdvertisingIdFetcher.Callback, MaxAdRevenueListener {
    public final Object a;

    public i_2(Object obj) {
        this.a = obj;
    }

    @Override // app.events.EventListener
    public final void onEvent(@NonNull String event, @Nullable Bundle data) {
        AppState state = (AppState) this.a;
        state.analytics.trackEvent("app_open", null);
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(@NonNull Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        // The answer comes back on request_key_clear_ad_data_confirm.
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                settingsFragment.getString(R.string.confirm_clear_ad_data_message), "request_key_clear_ad_data_confirm");
        DialogUtils.show(dialog, settingsFragment.getParentFragmentManager(), ConfirmDialogFragment.TAG);
        return true;
    }

    @Override // app.sync.AdvertisingIdFetcher.Callback
    public final void onGaid(@NonNull String gaid) {
        WheelWebViewFragment fragment = (WheelWebViewFragment) this.a;
        // The same call as for a GAID that was already stored; a detached fragment gets nothing.
        if (fragment.getContext() != null) {
            fragment.evaluateScript(String.format("%s(\"%s\")", "javascript:onFetchGAIDResult", gaid), null);
        }
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(@NonNull MaxAd ad) {
        RewardedAdLoader loader = (RewardedAdLoader) this.a;
        LoadedRewardedAd loaded = loader.loadedAd;
        // Revenue is paid for a shown ad, whose events go to its show flow; the impression itself
        // is reported by the show flow's listener.
        if (loaded == null || loaded.displayListener == null) {
            return;
        }
        AdShowFlow flow = (AdShowFlow) loaded.displayListener;
        AdLoadFlow loadFlow = (AdLoadFlow) loader.listener;
        AdSession session = flow.session;
        Map<String, Object> params = new HashMap<>();
        params.put("placement", session.getPlacement());
        params.put("format", "rewarded_video_ad");
        params.put("ad_session_id", session.sessionId);
        params.put("flow_step", "revenue_paid");
        params.put("platform", loader.info.getPlatform());
        params.put("unit_id", loader.info.getUnitId());
        params.put("ad_info_index", flow.getAdInfoIndex());
        loadFlow.analytics.trackEvent("ad_flow", params);
    }
}
