package crash.report;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.common.h_2;
import com.google.firebase.crashlytics.internal.common.i_2;
import com.google.firebase.crashlytics.internal.common.s_2;
import com.google.firebase.crashlytics.internal.common.u_2;

import w7.f_2;

/**
 * Reports a throwable as a non-fatal Crashlytics event; the calling thread and time are taken
 * before the hand-off.
 */
public final class CrashReporter {

    /** Hands the throwable to Crashlytics as a non-fatal report on its background worker. */
    public static void recordException(@NonNull Throwable t) {
        f_2 crashlytics = f_2.a();
        // A null throwable is silently dropped despite the @NonNull annotation.
        if (t != null) {
            s_2 core = crashlytics.a.g;
            // Captured here so the report names the caller's thread and time, not the worker's.
            Thread thread = Thread.currentThread();

            long timestamp = System.currentTimeMillis();
            h_2 worker = core.e;
            u_2 task = new u_2(core, timestamp, t, thread);
            worker.b(new i_2(task));
        }
    }

    /** Tags later reports with the account, as Crashlytics' setUserId. */
    public static void setUserId(@NonNull String userId) {
        f_2.a().setUserId(userId);
    }

}
