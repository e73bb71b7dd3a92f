/*
 * Forwards the result of an on-demand load to an AdLoaderHub.LoadListener.
 */
package ads.rewarded;

import androidx.annotation.NonNull;

import adflow.AdShowFlow;

import com.gallarel.android.ad.base.AdSession;

/**
 * Hands the end of an on-demand load of a placement to the listener.
 */
public final class ShowFlow {

    public final AdLoaderHub.LoadListener listener;
    public final String placement;

    public ShowFlow(@NonNull AdLoaderHub.LoadListener listener, @NonNull String placement) {
        this.listener = listener;
        this.placement = placement;
    }

    public void onLoaded(@NonNull AdSession session, @NonNull AdShowFlow ad) {
        listener.onLoaded(session, ad);
    }

    public void onFailed(@NonNull AdSession session) {
        // The listener learns of a failure by the placement name kept at construction plus the
        // session, and of a success only by the session and ad.
        listener.onFailed(placement, session);
    }
}
