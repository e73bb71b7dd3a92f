// Stands in for Firebase encoders' ObjectEncoderContext (shipped obfuscated as j8.d_2).
package j8;

import java.io.IOException;

public interface d_2 {
    d_2 e(b_2 field, Object value) throws IOException;
}
