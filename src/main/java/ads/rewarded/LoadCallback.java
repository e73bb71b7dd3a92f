/*
 * Handles the result of a preload for one PlacementQueue. A loaded ad is appended to the queue's
 * ads; a failure marks the session LOAD_FAILED. Both outcomes clear the queue's loading flag.
 */
package ads.rewarded;

import androidx.annotation.NonNull;

import adflow.AdLoadFlow;
import adflow.AdShowFlow;

import com.gallarel.android.ad.base.AdSession;

/**
 * Ends a preload: a loaded ad joins the placement's queue.
 */
public final class LoadCallback implements AdLoadFlow.Callback {

    public final PlacementQueue queue;

    public LoadCallback(@NonNull PlacementQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onLoaded(@NonNull AdSession session, @NonNull Object ad) {
        // The queue holds only AdShowFlow instances, so the loader must deliver one here.
        queue.ads.add((AdShowFlow) ad);
        queue.loading = false;
    }

    @Override
    public void onFailed(@NonNull AdSession session) {
        // The status is set on the session the loader passes in.
        session.status = AdSession.AdStatus.LOAD_FAILED;
        queue.loading = false;
    }
}
