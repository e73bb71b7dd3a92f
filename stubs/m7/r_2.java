// Stands in for Play Core's service connection (obfuscated m7.r_2): pending requests and the handler they run on.
package m7;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class r_2 {
    public final h_2 b;
    public final Set<TaskCompletionSource<?>> e = new HashSet<>();
    public final Object f = new Object();
    public final AtomicInteger k = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public r_2(@NonNull h_2 logger) {
        this.b = logger;
    }

    @NonNull
    public Handler a() {
        return handler;
    }
}
