package adbase;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

/**
 * A loaded fullscreen ad with the session it was loaded for and its ad unit.
 */
public abstract class AdRecord implements ShowableAd {

    @NonNull
    public final AdSession session;
    @NonNull
    public final AdInfo info;

    public AdRecord(@NonNull AdSession session, @NonNull AdInfo info) {
        this.session = session;
        this.info = info;
    }
}
