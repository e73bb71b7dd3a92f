// Stands in for Firebase encoders' ObjectEncoder (shipped obfuscated as j8.c_2).
package j8;

import java.io.IOException;

public interface c_2<T> {
    // context is a j8.d_2
    void a(T obj, Object context) throws IOException;
}
