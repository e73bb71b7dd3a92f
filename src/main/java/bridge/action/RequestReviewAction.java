/*
 * Asks Google Play for an in-app review flow for the hosting activity. A ReviewRequester wraps the
 * activity, the extra parameter and a listener bound to the fragment. A Play task is then either
 * failed at once or queued on a service connection, and ReviewCompleteListener receives its
 * outcome together with the requester and the review manager.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import app.helpers.ReviewCompleteListener;
import app.helpers.ReviewRequester;
import app.web.WebFragmentListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class RequestReviewAction extends BridgeAction {

    public final String extra;
    public final ActionHost target;

    public RequestReviewAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
        this.extra = uri.getQueryParameter("extra");
    }

    @Override
    public void execute() {
        WheelWebViewFragment fragment = (WheelWebViewFragment) target;
        if (fragment.getActivity() != null) {
            WebFragmentListener listener = new WebFragmentListener(fragment);
            ReviewRequester requester = new ReviewRequester(fragment.getActivity(), extra, listener);
            // The activity comes from the requester's reference and must still exist and not be
            // destroyed; otherwise no request is made and the listener is never called.
            if (requester.activityRef.get() != null && !requester.activityRef.get().isDestroyed()) {
                Context activityContext = requester.activityRef.get();
                Context applicationContext = activityContext.getApplicationContext();
                Context reviewContext = applicationContext != null ? applicationContext : activityContext;
                com.google.android.play.core.review.b_2 reviewManager = new com.google.android.play.core.review.b_2(
                        new com.google.android.play.core.review.e_2(reviewContext));
                com.google.android.play.core.review.e_2 reviewService = reviewManager.a;
                m7.h_2 logger = com.google.android.play.core.review.e_2.c;
                logger.b("requestInAppReview (%s)", reviewService.b);
                Task task;
                // When reviewService.a is null, the task fails immediately with
                // ReviewException(-1) after an error log, and no connection work takes place.
                if (reviewService.a == null) {
                    Object[] args = new Object[0];
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        m7.h_2.c(logger.a, "Play Store app is either not installed or not the official version", args);
                    }
                    task = Tasks.forException(new ReviewException(-1));
                } else {
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    m7.r_2 connection = reviewService.a;
                    com.google.android.play.core.review.c_2 request = new com.google.android.play.core.review.c_2(
                            reviewService, source, source);
                    // The source is added to the connection's list under its lock, and a
                    // completion listener built from the connection and source is attached.
                    synchronized (connection.f) {
                        connection.e.add(source);
                        source.getTask().addOnCompleteListener(new m7.j_2(connection, source));
                    }
                    synchronized (connection.f) {
                        // The counter is incremented under the same lock on every request. When
                        // the value read before the increment is already above zero, the only
                        // effect is a debug log.
                        if (connection.k.getAndIncrement() > 0) {
                            m7.h_2 connectionLogger = connection.b;
                            Object[] args = new Object[0];
                            if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                                m7.h_2.c(connectionLogger.a, "Already connected to the service.", args);
                            }
                        }
                    }
                    m7.l_2 connectTask = new m7.l_2(connection, source, request);
                    // The request is posted through connection.a(), so it runs later and execute
                    // returns before the task completes.
                    connection.a().post(connectTask);
                    task = source.getTask();
                }
                // The listener is attached in both branches, so an immediate failure also reaches
                // the requester.
                task.addOnCompleteListener(new ReviewCompleteListener(requester, reviewManager));
            }
        }
    }
}
