/*
 * Hosts the app's web pages in a WebView and turns page navigations to "<scheme>://name?..." URLs
 * into native bridge actions, each run with this fragment as its ActionHost. The page can also
 * call syncCookie on the "Android" JavaScript object. Before loadPage loads a URL, injectCookies
 * replaces the cookie store with session and device values, but only for the app's own web host.
 * Banner ads keep their state in the WebViewState view model: the unit id, an extra string and a
 * loading flag. A banner is shown or re-polled on resume, refreshed by a self-rescheduling delayed
 * task, and paused or destroyed with the fragment. Ad callbacks hold the fragment through weak
 * references and check it is still present before touching it.
 */
package com.gallarel.android.ui.web;

import network.ServerApi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import tracking.ClickTracker;
import helper.ShareResultListener;

import bridge.action.ActionHost;
import bridge.action.AdRequestAction;
import bridge.action.BannerAdAction;
import bridge.action.BridgeAction;
import bridge.action.CheckBannerAdAction;
import bridge.action.CheckVpnAction;
import bridge.action.CloseAction;
import bridge.action.CopyTextAction;
import bridge.action.DismissAdAction;
import bridge.action.FetchGaidAction;
import bridge.action.InterstitialAdAction;
import bridge.action.LaunchAppAction;
import bridge.action.LoadRewardedAdAction;
import bridge.action.LoadUrlAction;
import bridge.action.OpenInChromeAction;
import bridge.action.OpenUrlAction;
import bridge.action.OpenWebViewAction;
import bridge.action.PlayAudioAction;
import bridge.action.RefreshAction;
import bridge.action.RequestIntegrityTokenAction;
import bridge.action.RequestReviewAction;
import bridge.action.ResetAdOrSettingsAction;
import bridge.action.RunHostAction;
import bridge.action.SelectTabAction;
import bridge.action.SetPullToRefreshAction;
import bridge.action.SetSessionTrackingAction;
import bridge.action.SetUserInfoAction;
import bridge.action.ShareImageAction;
import bridge.action.ShareTextAction;
import bridge.action.ShowAdIfReadyAction;
import bridge.action.TrackEventAction;

import app.di.ComponentProvider;
import app.events.EventBus;
import app.helpers.ImageSaver;
import app.ui.AdLoadingDialog;
import app.ui.FragmentHost;
import app.web.WebTouchListener;
import app.web.WebValueCallback;
import app.web.WebViewState;

import ml.game.tilego.R;
import integrity.IntegrityTokenManager;

import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.utils.ShareUtils;

import app.dialogs.DialogUtils;

import device.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import settings.ProviderSettings;
import app.login.LoginManager;
import settings.TrackingSettings;

import org.json.JSONObject;

import ads.rewarded.RewardedAdManager;
import app.offerwall.OfferWallManager;
import app.config.AppConfig;
import settings.EndpointSettings;
import app.state.BrandConfigHolder;
import adflow.BannerAdManager;
import bannerad.BannerAdSession;
import config.ConfigStore;
import cache.LocalCache;
import app.tracking.TrackingManager;
import prefs.PreferenceStore;
import ads.interstitial.InterstitialAdManager;
import app.events.AnalyticsTracker;
import login.LoginSucceededListener;

public class WheelWebViewFragment extends WebViewFragment implements ActionHost {

    /**
     * Banner placement choices; each one maps to its own layout in getLayoutResId.
     */
    public enum BannerType {
        TOP,
        BOTTOM,
        BOTTOM_FRONT
    }

    /**
     * Poll interval used when a banner config has no extras; zero means scheduleBannerPoll
     * schedules nothing.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Required view that holds the banner. Its child count tells onResume whether a banner was
     * already added, and its message queue runs bannerPollTask.
     */
    @BindView(R.id.fragment_web_view_wheel_banner_ad_container)
    public FrameLayout bannerAdContainer;

    /**
     * Optional field: the binding looks it up without requiring it, so layouts without a toolbar
     * leave it null.
     */
    @BindView(R.id.toolbar)
    @Nullable
    public Toolbar toolbar;

    /**
     * The most recently scheduled banner refresh. onPause removes it from the container's queue;
     * this class only ever replaces it, never resets it to null.
     */
    @Nullable
    public Runnable bannerPollTask;

    @BindView(R.id.fragment_web_view_progress_bar_center)
    public ProgressBar progressBarCenter;

    /**
     * Obtained through ViewModelProvider, so it outlives view recreation. It holds the banner unit
     * id, its extra string, and whether a show call is in flight.
     */
    public WebViewState viewModel;

    @Inject
    public ConfigStore configStore;
    @Inject
    public InterstitialAdManager interstitialAdManager;
    @Inject
    public BannerAdManager bannerAdManager;
    @Inject
    public TrackingSettings trackingSettings;
    @Inject
    public ServerApi serverApi;
    @Inject
    public LoginManager userSession;
    @Inject
    public ProviderSettings userAccount;
    @Inject
    public EndpointSettings endpointSettings;
    @Inject
    public PreferenceStore featureFlags;
    @Inject
    public TrackingManager tracking;
    @Inject
    public LocalCache localCache;
    @Inject
    public AnalyticsTracker analytics;
    @Inject
    public OfferWallManager offerWallManager;
    @Inject
    public RewardedAdManager rewardedVideoManager;
    @Inject
    public IntegrityTokenManager integrityTokenManager;

    /**
     * Created in onViewCreated on the main thread, so posted work runs there. onDestroy drops
     * everything still queued.
     */
    public Handler handler;

    /**
     * Not created in this class; onDestroy disables it and drops its analytics reference if it is
     * present.
     */
    public ClickTracker clickTracker;

    /**
     * The banner session currently on screen, set by BannerAdCallback.onBannerShown. It is
     * resumed, paused and destroyed along with the fragment.
     */
    public BannerAdSession adController;

    public ImageSaver imageSaver;

    /**
     * Subscribed on EventBus for the login and GAID result events and removed from the bus in
     * onDestroy.
     */
    @Nullable
    public LoginSucceededListener loginSucceededListener;

    /**
     * Created in onCreate and passed to ShareUtils by both share result listeners.
     */
    @Nullable
    public ShareResultListener shareResultListener;

    /**
     * The switch is on the fixed constant BOTTOM, so this returns the bottom banner layout; the
     * default branch yields the same layout.
     */
    @Override
    public int getLayoutResId() {
        switch (BannerType.BOTTOM) {
            case TOP:
                return R.layout.fragment_web_view_wheel_banner_ad_top;
            case BOTTOM_FRONT:
                return R.layout.fragment_web_view_wheel_banner_ad_bottom_front;
            case BOTTOM:
            default:
                return R.layout.fragment_web_view_wheel_banner_ad_bottom;
        }
    }

    /**
     * With a menu page URL in the arguments, adds a single always-visible item with id 101, titled
     * from "menu_title", which onOptionsItemSelected opens. Otherwise the superclass menu is built
     * only if hasShareUrl holds; with no menu URL, that reduces to super.hasShareUrl.
     */
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (!TextUtils.isEmpty(getMenuPageUrl())) {
            menu.add(Menu.NONE, 101, Menu.NONE, getArguments() != null ? getArguments().getString("menu_title", null) : null)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            if (hasShareUrl()) {
                super.onCreateOptionsMenu(menu, inflater);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending Runnable and message, so a queued cookie sync
            // cannot run after destruction.
            handler.removeCallbacksAndMessages(null);
        }

        if (loginSucceededListener != null) {
            synchronized (EventBus.class) {
                EventBus.bus.removeListener(loginSucceededListener);
            }
        }

        if (adController != null) {
            adController.destroy();
        }
        // Leaves the tracker disabled, with no minimum interval and no analytics reference, once
        // the fragment is gone.
        if (clickTracker != null) {
            clickTracker.enabled = false;
            clickTracker.minClickInterval = 0L;
            clickTracker.analytics = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Proceeds only when the activity is not a FragmentHost, or when this fragment is the
        // host's current one. A fragment that is not current neither notifies the page nor
        // restarts its banner.
        if (!(getActivity() instanceof FragmentHost) || ((FragmentHost) getActivity()).getCurrentFragment() == this) {
            // The format yields "javascript:onResume()", calling the page's global onResume
            // function.
            evaluateScript(String.format("%s()", "javascript:onResume"), null);
            // With a banner unit set and no show in flight, an empty container means no banner was
            // added yet, so one is shown. Otherwise the existing banner only gets its refresh poll
            // scheduled again.
            if (viewModel.bannerAdUnitId != null && !viewModel.bannerLoading) {
                if (bannerAdContainer.getChildCount() == 0) {
                    showBannerAd();
                } else {
                    scheduleBannerPoll();
                }
            }

            if (adController != null) {
                adController.resume();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection casts the application context to ComponentProvider, so nothing is set up
        // without an activity.
        if (getActivity() == null) return;

        ((ComponentProvider) getActivity().getApplicationContext()).getAppComponent().injectWheelWebView(this);

        // Injection runs before the superclass setup, so injected fields are already set during
        // and after it.
        super.onViewCreated(view, savedInstanceState);

        handler = new Handler();
        // Scoped to this fragment, so banner state survives when the view is recreated.
        viewModel = new ViewModelProvider(this).get(WebViewState.class);

        if (getActivity() != null) {
            JsBridge jsBridge = new JsBridge();
            if (webView != null) {
                // Page scripts reach syncCookie as Android.syncCookie().
                webView.addJavascriptInterface(jsBridge, "Android");
            }
        }
        // The centre spinner stays visible until onPageLoadFinished or hideLoadingProgress hides
        // it.
        progressBarCenter.setVisibility(View.VISIBLE);

        if (getActivity() != null && toolbar != null) {
            // The toolbar is styled with the brand logo, title and colours but left hidden.
            toolbar.setVisibility(View.GONE);
            toolbar.setTitleTextColor(getContext() != null ? ContextCompat.getColor(getContext(), R.color.black_100) : 0);
            toolbar.setBackgroundColor(getContext() != null ? ContextCompat.getColor(getContext(), R.color.white_100) : 0);
            toolbar.setLogo(BrandConfigHolder.getInstance().brandConfig.getLogo());
            toolbar.setTitle(BrandConfigHolder.getInstance().brandConfig.getTitle());

            int padding = getResources().getDimensionPixelSize(R.dimen.spacing_medium);
            toolbar.setContentInsetsAbsolute(padding, padding);
        }

        webView.setOnTouchListener(new WebTouchListener(this));

        // Kept across view recreation, so subscribing again adds nothing and onDestroy removes it.
        if (loginSucceededListener == null) loginSucceededListener = new LoginSucceededListener(this);
        EventBus.subscribe("on_login_succeeded", loginSucceededListener);
        EventBus.subscribe("on_get_gaid_result", loginSucceededListener);
    }

    // Handles bridge calls from the page, sent as "<scheme>://<method>?..." URLs.
    @Override
    public final boolean shouldOverrideUrl(@NonNull String url) {
        String prefix = String.format("%s://", BrandConfigHolder.getInstance().brandConfig.getScheme());
        // Every URL with the prefix is consumed (returns true), even when its host is missing or
        // not listed, so the WebView never tries to load it. Other URLs return false and load
        // normally.
        if (getActivity() != null && url.startsWith(prefix)) {
            FragmentActivity activity = getActivity();

            BridgeAction action = null;

            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                // Some action classes serve several hosts, told apart by an integer mode. For
                // example, OpenUrlAction takes 1 for startWebViewWithExternalBrowser and 0 for
                // login, and ResetAdOrSettingsAction takes 1 for startDebugSettingActivity and 0
                // for hideBannerAd. An unlisted host leaves action null and nothing runs.
                switch (uri.getHost()) {
                    case "startWebViewActivity":
                        action = new LoadUrlAction(activity, uri, this);
                        break;
                    case "closeWebViewActivity":
                        action = new CloseAction(activity, uri, this);
                        break;
                    case "startWebViewWithMenu":
                        action = new OpenWebViewAction(activity, uri, this);
                        break;
                    case "startWebViewWithExternalBrowser":
                        action = new OpenUrlAction(activity, uri, this, 1);
                        break;
                    case "openUrlWithExternalBrowser":
                        action = new OpenInChromeAction(activity, uri, this);
                        break;
                    case "firebaseLogEvent":
                        action = new TrackEventAction(activity, uri, this, 0);
                        break;
                    case "shareTextViaDialog":
                        action = new ShareTextAction(activity, uri, this);
                        break;
                    case "shareImageViaDialog":
                        action = new ShareImageAction(activity, uri, this);
                        break;
                    case "saveImageToGallery":
                        action = new AdRequestAction(activity, uri, this, 1);
                        break;
                    case "copyToClipboard":
                        action = new CopyTextAction(activity, uri, this);
                        break;
                    case "openAppOrGooglePlay":
                        action = new LaunchAppAction(activity, uri, this);
                        break;
                    case "login":
                        action = new OpenUrlAction(activity, uri, this, 0);
                        break;
                    case "startGooglePlayInAppReview":
                        action = new RequestReviewAction(activity, uri, this);
                        break;
                    case "logout":
                        action = new RunHostAction(activity, uri, this);
                        break;
                    case "setUserProfile":
                        action = new SetUserInfoAction(activity, uri, this);
                        break;
                    case "addBadgeOnTab":
                        action = new AdRequestAction(activity, uri, this, 0);
                        break;
                    case "selectTab":
                        action = new SelectTabAction(activity, uri, this);
                        break;
                    case "showRewardedVideoAd":
                        action = new LoadRewardedAdAction(activity, uri, this);
                        break;
                    case "startDebugSettingActivity":
                        action = new ResetAdOrSettingsAction(activity, uri, this, 1);
                        break;
                    case "hideBannerAd":
                        action = new ResetAdOrSettingsAction(activity, uri, this, 0);
                        break;
                    case "prepareInterstitialAd":
                        action = new ShowAdIfReadyAction(activity, uri, this);
                        break;
                    case "showInterstitialAd":
                        action = new InterstitialAdAction(activity, uri, this);
                        break;
                    case "showBannerAd":
                        action = new BannerAdAction(activity, uri, this);
                        break;
                    case "checkIsShowingBannerAd":
                        action = new CheckBannerAdAction(activity, uri, this);
                        break;
                    case "setClickReportEnabled":
                        action = new SetSessionTrackingAction(activity, uri, this);
                        break;
                    case "checkIsUsingVpn":
                        action = new CheckVpnAction(activity, uri, this);
                        break;
                    case "fetchGAID":
                        action = new FetchGaidAction(activity, uri, this);
                        break;
                    case "requestGooglePlayIntegrityToken":
                        action = new RequestIntegrityTokenAction(activity, uri, this);
                        break;
                    case "showOfferWall":
                        action = new TrackEventAction(activity, uri, this, 1);
                        break;
                    case "prepareOfferWall":
                        action = new DismissAdAction(activity, uri, this);
                        break;
                    case "playAssetsSound":
                        action = new PlayAudioAction(activity, uri, this);
                        break;
                    case "setSwipeRefreshEnabled":
                        action = new SetPullToRefreshAction(activity, uri, this);
                        break;
                    case "hideLoadingProgressBar":
                        action = new RefreshAction(activity, uri, this);
                        break;
                }
            }

            if (action != null) {
                action.execute();
            }

            return true;
        }
        return false;
    }

    /**
     * Object exposed to page JavaScript; its annotated methods are called by the WebView on a
     * background thread, not the UI thread.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void syncCookie() {
            if (handler != null) {
                // Posts to the main-thread handler because WebView methods such as getUrl must run
                // on the UI thread.
                handler.post(() -> {
                    // The current URL is read inside the posted task, since the page may have
                    // navigated or the view may be gone by then.
                    if (webView != null && webView.getUrl() != null) {
                        injectCookies(webView.getUrl());
                    }
                });
            }
        }
    }

    public final void injectCookies(@NonNull String url) {
        // The cookies carry the session, so only pages of the app's own web host get them.
        String webHost = Uri.parse(String.valueOf(endpointSettings.webBaseUrl)).getHost();
        // Also returns when the fragment is detached. If webBaseUrl is null, String.valueOf gives
        // "null", which has no host, so no cookies are set. A URL with no host never matches. The
        // comparison ignores case, so "WEB.Example.com" matches "web.example.com".
        if (getContext() == null || webHost == null || !webHost.equalsIgnoreCase(Uri.parse(url).getHost())) return;

        // createInstance must precede the CookieSyncManager.getInstance call at the end, which
        // throws otherwise.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Context context = getContext();

        List<String> cookies = new ArrayList<>();
        // Each entry is a "name=value" pair, for example "os_version=33" on API level 33. Values
        // are inserted as they are, and a null value becomes the text "null".
        cookies.add(String.format("%s=%s", "token", userSession.getToken()));
        cookies.add(String.format("%s=%s", "account_id", Long.valueOf(userAccount.getAccountId())));
        cookies.add(String.format("%s=%s", "device_id", DeviceUtils.getDeviceId()));
        cookies.add(String.format("%s=%s", "app_version", Integer.valueOf(DeviceUtils.getVersionCode(context))));
        cookies.add(String.format(Locale.ENGLISH, "%s=%d", "os_version", Integer.valueOf(Build.VERSION.SDK_INT)));
        cookies.add(String.format("%s=%s", "locale", DeviceUtils.getLocale()));
        cookies.add(String.format("%s=%s", "gaid", trackingSettings.getGaid()));
        cookies.add(String.format("%s=%s", "app_id", AppConfig.getInstance().getAppId()));
        // Comma-separated list of the same bridge host names that shouldOverrideUrl's switch
        // handles, so the page can learn which calls the app supports.
        cookies.add(String.format("%s=%s", "supportMethods",
                "startWebViewActivity,closeWebViewActivity,firebaseLogEvent,login,addBadgeOnTab,selectTab,showRewardedVideoAd,showOfferWall,startWebViewWithMenu,shareTextViaDialog,copyToClipboard,fetchGAID,openAppOrGooglePlay,startWebViewWithExternalBrowser,shareImageViaDialog,setSwipeRefreshEnabled,checkIsUsingVpn,prepareOfferWall,prepareInterstitialAd,showInterstitialAd,showBannerAd,checkIsShowingBannerAd,openUrlWithExternalBrowser,saveImageToGallery,logout,setUserProfile,startDebugSettingActivity,hideBannerAd,startGooglePlayInAppReview,hideLoadingProgressBar,playAssetsSound,setClickReportEnabled,requestGooglePlayIntegrityToken"));

        // The skip-ad cookie is added only for logged-out users whose stored should_skip_ad
        // preference is true; otherwise the cookie is absent rather than false.
        boolean shouldAdSkipped = !userSession.isLoggedIn() && featureFlags.kv.getBoolean("should_skip_ad");
        if (shouldAdSkipped) {
            cookies.add(String.format("%s=%s", "should_skip_ad", "true"));
        }

        // Clears every stored cookie, for all sites, before writing, so no value from an earlier
        // call, such as an old token or should_skip_ad, survives.
        cookieManager.removeAllCookie();
        // 每个cookies 储存并且加上SameSite和Secure
        for (String str : cookies) {
            // SameSite=None is accepted only together with Secure, so both attributes are set. For
            // example: "token=abc; SameSite=None; Secure".
            cookieManager.setCookie(url, String.format("%s; SameSite=None; Secure", str));
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * Schedules one banner reload after the interval given in the config extras, and the task
     * calls this method again. Polling therefore continues as a chain until the interval is
     * missing or zero, the unit id is cleared, the activity is gone, or onPause removes the
     * pending task.
     */
    public final void scheduleBannerPoll() {
        if (getActivity() == null) return;

        String sessionId = viewModel.bannerAdUnitId;
        if (sessionId != null) {
            AdConfigData banner = (AdConfigData) configStore.getAdConfig(sessionId);
            if (banner != null) {

                JSONObject jsonObject = banner.extras;
                // optInt returns 0 for a missing key, so a config without poll_interval_seconds
                // does not poll. A value of 30 posts the task 30000 ms later.
                if ((jsonObject != null ? jsonObject.optInt("poll_interval_seconds") : DEFAULT_VALUE) > 0) {
                    // Each call replaces bannerPollTask, so onPause cancels only the latest task.
                    bannerPollTask = () -> {
                        if (getActivity() != null && bannerAdManager != null
                                && viewModel.bannerAdUnitId != null) {
                            bannerAdManager.reload(getActivity(), viewModel.bannerAdUnitId);
                            // Clears the in-flight flag so a later onResume may show the banner
                            // again if the container is empty.
                            viewModel.bannerLoading = false;
                            scheduleBannerPoll();
                        }
                    };
                    bannerAdContainer.postDelayed(bannerPollTask,
                            TimeUnit.SECONDS.toMillis(
                                    jsonObject != null ? jsonObject.optInt("poll_interval_seconds") : DEFAULT_VALUE));
                }
            }
        }
    }

    /**
     * Sets the in-flight flag so onResume does not start a second show; the callback's
     * onBannerReload clears it. A missing extra is passed as an empty string.
     */
    public final void showBannerAd() {
        if (getActivity() == null || viewModel.bannerAdUnitId == null) return;

        viewModel.bannerLoading = true;
        bannerAdManager.show(getActivity(), bannerAdContainer, viewModel.bannerAdUnitId,
                new BannerAdCallback(this), viewModel.bannerExtra != null ? viewModel.bannerExtra : "");
    }

    /**
     * Wipes device data, tracking state, the session token, preferences, stored config and local
     * cache, then restarts the app's launch activity in a fresh task.
     */
    @Override
    public void logout() {
        if (getContext() == null) return;

        DeviceUtils.clearData(getContext());
        tracking.reset();
        userSession.setToken("");
        featureFlags.clear();
        configStore.clear();
        localCache.clean();

        // The launch intent is looked up by the configured app id. If none is found, the data is
        // still cleared but nothing restarts.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(AppConfig.getInstance().getAppId());
        if (intent != null) {
            // NEW_TASK together with CLEAR_TASK discards the existing back stack, so no screen
            // from the old session remains.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void hideLoadingProgress() {
        if (getActivity() == null) return;

        // Stops all three loading indicators: the pull-to-refresh spinner, the superclass progress
        // bar and the centre spinner.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressBarCenter != null) {
            progressBarCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean hasShareUrl() {
        // A menu page URL counts as a share URL, so the options menu is built for it.
        return !TextUtils.isEmpty(getMenuPageUrl()) || super.hasShareUrl();
    }

    @Override
    public final void loadPage(@NonNull String url) {
        if (getContext() == null || webView == null) return;

        // Cookies are set before the load so the first request to the web host already carries
        // them; other hosts load without them.
        injectCookies(url);
        webView.loadUrl(url);
    }

    @Override
    public void onPageLoadFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageLoadFinished(view, url);

        if (progressBarCenter != null) {
            progressBarCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Share requests arrive as fragment results on the parent manager. With this fragment as
        // lifecycle owner, they are delivered only while it is at least started.
        getParentFragmentManager()
                .setFragmentResultListener("request_key_share_text_click", this, (requestKey, result) -> {
                    String shareText = result.getString("share_text");
                    if (shareText != null) {
                        ShareUtils.shareText(getContext(), shareText, shareResultListener);
                    }
                });

        getParentFragmentManager().setFragmentResultListener("request_key_share_image_click", this,
                (requestKey, result) -> {
                    byte[] imageData = result.getByteArray("share_image");
                    String imageName = result.getString("image_name");
                    String shareText = result.getString("share_text");
                    // Image bytes are required; the name and text may be null and are passed on
                    // unchanged.
                    if (imageData != null) {
                        ShareUtils.shareImage(getContext(), imageData, imageName, shareText, shareResultListener);
                    }
                });

        if (getContext() != null) {
            shareResultListener = new ShareResultListener(this);
        }
        imageSaver = new ImageSaver(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button asks the page to handle back, instead of popping directly. Item 101 is the
        // menu item added in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            notifyBackPressed();
            return true;
        }
        if (item.getItemId() == 101 && getMenuPageUrl() != null) {
            openMenuPage(getMenuPageUrl());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Unlike onResume, these steps run whether or not this is the host's current fragment.
        evaluateScript(String.format("%s()", "javascript:onPause"), null);
        if (bannerPollTask != null) {
            // Stops polling while paused; onResume schedules it again.
            bannerAdContainer.removeCallbacks(bannerPollTask);
        }

        if (adController != null) {
            adController.pause();
        }
    }

    /**
     * Closes the ad loading dialog, if a child fragment with its tag is present. The rewarded-ad
     * failure path calls this.
     */
    public final void dismissChildFragment() {
        if (getContext() == null) return;

        Fragment offerWallFragment = getChildFragmentManager().findFragmentByTag(AdLoadingDialog.TAG);
        if (offerWallFragment instanceof AdLoadingDialog) {
            DialogUtils.dismiss((AdLoadingDialog) offerWallFragment);
        }
    }

    @Nullable
    public final String getMenuPageUrl() {
        return getArguments() != null ? getArguments().getString("menu_page_url", null) : null;
    }

    public final void notifyBackPressed() {
        // Calls the page's onBackPressed() and hands the script's return value to
        // WebValueCallback.
        evaluateScript(String.format("%s()", "javascript:onBackPressed"), new WebValueCallback(this));
    }

    public final void openMenuPage(@NonNull String menuUrl) {
        if (getContext() == null || TextUtils.isEmpty(menuUrl)) return;

        WheelWebViewActivity.start(getContext(), menuUrl);
    }

    /**
     * Rewarded ad listener that holds the fragment weakly and returns early once it or its
     * activity is gone.
     */
    public static final class RewardedAdCallback implements RewardedAdManager.RewardListener {

        public final WeakReference<WheelWebViewFragment> fragmentRef;

        public RewardedAdCallback(WheelWebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onRewardedLoadFailure(@NonNull String placement, @NonNull String sessionId,
                @NonNull String extra) {
            if (fragmentRef.get() == null) return;

            WheelWebViewFragment fragment = fragmentRef.get();

            if (fragment.getActivity() == null) return;

            // On failure, closes the loading dialog, preloads again for the same placement, and
            // informs the page. For example, placement "p", session "s" and an empty extra produce
            // onRewardedVideoAdLoadFailure("p", "s", "").
            fragment.dismissChildFragment();
            fragment.rewardedVideoManager.fetchConfigAndPreload(fragment.getActivity(), placement);
            fragment.evaluateScript(
                    String.format("%s(\"%s\", \"%s\", \"%s\")", "javascript:onRewardedVideoAdLoadFailure",
                            placement, sessionId, extra), null);
        }
    }

    /**
     * Banner callback that holds the fragment weakly and does nothing once it is gone.
     */
    public static final class BannerAdCallback implements BannerAdManager.Callback {

        public final WeakReference<WheelWebViewFragment> fragmentRef;

        public BannerAdCallback(WheelWebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /** The shown banner becomes the page's adController, replacing (and destroying) the one before. */
        @Override
        public final void onBannerShown(@NonNull BannerAdSession banner) {
            WheelWebViewFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            if (fragment.adController != null) {
                fragment.adController.destroy();
            }
            fragment.adController = banner;
        }

        @Override
        public final void onBannerReload() {
            // Reloads the current unit, clears the in-flight flag set by showBannerAd, and
            // schedules the next poll. The flag is cleared even when no reload call was made.
            if (fragmentRef.get() == null) return;

            WheelWebViewFragment fragment = fragmentRef.get();

            if (fragment.getActivity() == null) return;

            if (fragment.bannerAdManager != null && fragment.viewModel.bannerAdUnitId != null) {
                fragment.bannerAdManager.reload(fragment.getActivity(), fragment.viewModel.bannerAdUnitId);
            }
            fragment.viewModel.bannerLoading = false;
            fragment.scheduleBannerPoll();
        }
    }

    /**
     * Interstitial callback that keeps only a weak reference to the fragment.
     */
    public static final class WeakFragmentRef implements InterstitialAdManager.Callback {

        public final WeakReference<WheelWebViewFragment> fragmentRef;

        public WeakFragmentRef(WheelWebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }
}
