package app.helpers;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * One in-app review request of the page: the activity to show the review in, the page's extra
 * and who to tell when the review flow has ended.
 */
public final class ReviewRequester {

    public interface Listener {
        void onReviewFlowFinished(@Nullable String extra);
    }

    public final WeakReference<Activity> activityRef;
    @Nullable
    public final String extra;
    @NonNull
    public final Listener listener;

    public ReviewRequester(@NonNull Activity activity, @Nullable String extra, @NonNull Listener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.extra = extra;
        this.listener = listener;
    }
}
