/*
 * Starts an ad controller by posting an action to the main thread 500 ms after start is called,
 * using the session, info and listener kept by the base class.
 */
package ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.applovin.impl.adview.activity.actions.l_2;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public final class DelayedAdStarter extends BaseAdController {
    /**
     * One handler per controller, and each start call posts another action, so calling start twice
     * runs the action twice.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedAdStarter(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdListener listener) {
        super(session, info, listener);
    }

    @Override
    public final void start(@NonNull Context context) {
        // Runs the start action on the main thread after a short delay
        handler.postDelayed(new l_2(this, 6), 500L);
    }
}
