// Stands in for Firebase encoders' ValueEncoder (shipped obfuscated as j8.e_2).
package j8;

import java.io.IOException;

public interface e_2<T> {
    // context is a j8.f_2
    void a(T obj, Object context) throws IOException;
}
