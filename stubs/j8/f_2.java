// Stands in for Firebase encoders' ValueEncoderContext (shipped obfuscated as j8.f_2).
package j8;

import java.io.IOException;

public interface f_2 {
    f_2 f(String value) throws IOException;

    f_2 g(boolean value) throws IOException;
}
