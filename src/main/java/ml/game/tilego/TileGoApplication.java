/*
 * Supplies this app's brand, common, ads, offer-wall and login configuration to BaseApplication
 * through the overridden create methods. These build their objects from fixed literals and string
 * and color resources. createLoginHandler and onCreate both read inherited fields such as
 * accountSettings and storage, so those must be set before either runs. onCreate starts a
 * migration only when no install time has been recorded.
 */
package ml.game.tilego;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.multidex.a_2;

import app.ads.provider.AdsConfig;

import adsetup.GameAdsConfig;

import app.config.AppConfig;
import app.ui.BaseApplication;

import app.login.google.GoogleLoginHandler;

import app.brand.BrandConfig;
import branding.BrandConfigImpl;

import com.gallarel.android.models.$AutoValue_CommonConfig;
import com.gallarel.android.models.CommonConfig;

import java.io.File;
import java.util.Objects;

import app.offerwall.set.OfferWallProviderSet;

import app.login.LoginHandler;

import migration.Migration;

public class TileGoApplication extends BaseApplication {

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // The block runs only while a_2.b is false. It passes a_2.c the application's source and
        // data directories, and skips the call if the application info could not be read.
        if (!a_2.b) {
            ApplicationInfo applicationInfo = null;
            try {
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    // installation is skipped when the info is unavailable
                }
                if (applicationInfo != null) {
                    a_2.c(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                }
            } catch (Exception e) {
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }

    @NonNull
    @Override
    public final BrandConfig createBrandConfig() {
        // The three IDs are boxed so the null check below can name each missing one. For example,
        // a null loginLogo and toolbarLogo would give "Missing required properties: loginLogo
        // toolbarLogo".
        Integer confirmButtonBackgroundTint = R.color.b2;
        Integer loginLogo = R.mipmap.ic_launcher_round;
        String appName = getString(R.string.cs);
        Objects.requireNonNull(appName, "Null appName");
        Integer toolbarLogo = R.mipmap.a;
        String slogan = getString(R.string.he);
        if (confirmButtonBackgroundTint != null && loginLogo != null && toolbarLogo != null) {
            return new BrandConfigImpl(confirmButtonBackgroundTint, loginLogo,
                    "https://sample-studio.example/terms-of-service",
                    "https://sample-studio.example/privacy-policy",
                    "tilego", toolbarLogo, appName, "tilego", slogan);
        }
        StringBuilder missing = new StringBuilder();
        if (confirmButtonBackgroundTint == null) missing.append(" confirmButtonBackgroundTint");
        if (loginLogo == null) missing.append(" loginLogo");
        if (toolbarLogo == null) missing.append(" toolbarLogo");
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    @NonNull
    @Override
    public final CommonConfig createCommonConfig() {
        // Required resource strings are checked with requireNonNull before being assigned, while
        // adjustAppToken is assigned without a check.
        $AutoValue_CommonConfig.Builder builder = new $AutoValue_CommonConfig.Builder();
        builder.appName = "TileGo";
        builder.packageName = "ml.game.tilego";
        final String googleSignInServerClientId = getString(R.string.h_);
        Objects.requireNonNull(googleSignInServerClientId, "Null googleSignInServerClientId");
        builder.googleSignInServerClientId = googleSignInServerClientId;
        builder.baseVersion = 42;
        builder.apiUrl = "https://api.sample-studio.example";
        builder.apiStagingUrl = "https://api-staging.sample-studio.example";
        builder.adConfigUrl = "https://ad-config.sample-studio.example/voyager";
        builder.adConfigStagingUrl = "https://ad-config-staging.sample-studio.example/voyager";
        builder.pushUrl = "https://push.sample-studio.example";
        builder.pushStagingUrl = "https://push.sample-studio.example";
        builder.webUrl = "https://web.sample-studio.example";
        builder.webStagingUrl = "https://web-staging.sample-studio.example";
        builder.primaryColor = R.color.bq;
        builder.secondaryColor = R.color.br;
        builder.appIcon = R.mipmap.ic_launcher;
        final String notificationGroupId = getString(R.string.er);
        Objects.requireNonNull(notificationGroupId, "Null notificationGroupId");
        builder.notificationGroupId = notificationGroupId;
        final String notificationChannelId = getString(R.string.et);
        Objects.requireNonNull(notificationChannelId, "Null notificationChannelId");
        builder.notificationChannelId = notificationChannelId;
        builder.adjustAppToken = getString(R.string.adjust_app_token);
        // As a side effect, the dev key from resources is stored in the AppConfig singleton, so
        // that value is only present after createCommonConfig has run.
        AppConfig.getInstance().appsFlyerDevKey = getString(R.string.appsflyer_dev_key);
        return builder.build();
    }

    @NonNull
    @Override
    public final OfferWallProviderSet createOfferWallProviderSet() {
        return new OfferWallProviderSet();
    }

    @NonNull
    @Override
    public final AdsConfig createAdsConfig() {
        return new GameAdsConfig(this);
    }

    @Override
    public final void initComponent() {
    }

    @NonNull
    @Override
    public final LoginHandler createLoginHandler() {
        // Passes the inherited accountSettings, serverApi and storage, so these must already be set
        // when this is called.
        return new GoogleLoginHandler(this, accountSettings, serverApi, storage);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // super.onCreate runs before the inherited accountSettings, serverApi, tracking and
        // storage fields are read. A non-positive install time is the only case that starts a
        // migration, and its outcome goes to InitCallback, which ignores it.
        if (accountSettings.getInstallTime() <= 0) {
            new Migration(this, accountSettings, serverApi, tracking, storage).start(new InitCallback());
        }
    }
}
