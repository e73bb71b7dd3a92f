package bannerad;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

/**
 * A loaded banner of one network, shown in the page's banner container until destroyed.
 */
public abstract class BannerAdSession {

    @NonNull
    public final AdSession session;
    @NonNull
    public final AdInfo info;

    public BannerAdSession(@NonNull AdSession session, @NonNull AdInfo info) {
        this.session = session;
        this.info = info;
    }

    public abstract boolean isReady();

    /** Puts the banner in container; false when it could not. */
    public abstract boolean show(@NonNull FrameLayout container, @NonNull BannerListener listener);

    public abstract void destroy();

    public void pause() {
    }

    public void resume() {
    }

    public interface BannerListener {
        void onBannerShown(@NonNull AdSession session, @NonNull AdInfo info);

        void onBannerClicked(@NonNull AdSession session, @NonNull AdInfo info);
    }
}
