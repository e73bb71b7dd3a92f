/*
 * Passes an on-demand load result to ShowFlow, which hands it on to the page's listener.
 */
package ads.rewarded;

import androidx.annotation.NonNull;

import adflow.AdLoadFlow;
import adflow.AdShowFlow;

import com.gallarel.android.ad.base.AdSession;

/**
 * Ends an on-demand load for the page's session.
 */
public final class SessionCallback implements AdLoadFlow.Callback {

    public final AdSession session;
    public final ShowFlow flow;

    public SessionCallback(@NonNull AdSession session, @NonNull ShowFlow flow) {
        this.session = session;
        this.flow = flow;
    }

    @Override
    public void onLoaded(@NonNull AdSession session, @NonNull Object ad) {
        // The session stored at construction is forwarded, not the one the loader passes back; the
        // same holds in onFailed.
        flow.onLoaded(this.session, (AdShowFlow) ad);
    }

    @Override
    public void onFailed(@NonNull AdSession session) {
        flow.onFailed(this.session);
    }
}
