// Stands in for Play Core's connect-and-run step (obfuscated m7.l_2): runs the request on the connection.
package m7;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.c_2;

public final class l_2 implements Runnable {
    public final r_2 a;
    public final TaskCompletionSource<?> b;
    public final c_2 c;

    public l_2(@NonNull r_2 connection, @NonNull TaskCompletionSource<?> source, @NonNull c_2 request) {
        this.a = connection;
        this.b = source;
        this.c = request;
    }

    @Override
    public void run() {
        c.a();
    }
}
