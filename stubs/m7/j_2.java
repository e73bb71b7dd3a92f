// Stands in for Play Core's request-finished listener (obfuscated m7.j_2): drops the request from the connection.
package m7;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class j_2 implements OnCompleteListener<Object> {
    public final r_2 a;
    public final TaskCompletionSource<?> b;

    public j_2(@NonNull r_2 connection, @NonNull TaskCompletionSource<?> source) {
        this.a = connection;
        this.b = source;
    }

    @Override
    public void onComplete(@NonNull Task<Object> task) {
        synchronized (a.f) {
            a.e.remove(b);
        }
    }
}
