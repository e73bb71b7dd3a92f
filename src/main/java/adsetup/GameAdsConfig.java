package adsetup;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.unity.UnityAdsInitializer;
import app.ads.config.DefaultAdsConfig;
import ml.game.tilego.R;

/**
 * The app's ad networks: Unity Ads, with the game id of the app's resources.
 */
public final class GameAdsConfig extends DefaultAdsConfig {

    public GameAdsConfig(@NonNull Context context) {
        providers.add(new UnityAdsInitializer(context.getString(R.string.unity_game_id)));
    }
}
