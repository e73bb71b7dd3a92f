/*
 * Base for ad controllers: it fixes the session, ad info and listener at construction, so a
 * subclass reports its load result through listener with the same session and info it started
 * with.
 */
package ads.core;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public abstract class BaseAdController implements AdStarter {
    public final AdSession session;
    public final AdInfo info;
    public final AdListener listener;

    public BaseAdController(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdListener listener) {
        this.session = session;
        this.info = info;
        this.listener = listener;
    }
}
