package app.helpers;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.b_2;

/**
 * Receives the requestReviewFlow result. With a ReviewInfo and the activity still alive it launches
 * the review flow and tells the requester's listener once that flow ends; a failed request ends
 * quietly.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {

    public final ReviewRequester requester;
    public final b_2 reviewManager;

    public ReviewCompleteListener(@NonNull ReviewRequester requester, @NonNull b_2 reviewManager) {
        this.requester = requester;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        Activity activity = requester.activityRef.get();
        if (!task.isSuccessful() || task.getResult() == null || activity == null || activity.isDestroyed()) {
            return;
        }
        reviewManager.launchReviewFlow(activity, task.getResult())
                .addOnCompleteListener(launch -> requester.listener.onReviewFlowFinished(requester.extra));
    }
}
