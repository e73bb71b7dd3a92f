/*
 * Fallback encoder that always throws EncodingException, naming the canonical class name of the
 * value it was given.
 */
package encoding.proto;

import com.google.firebase.encoders.EncodingException;

public final class UnknownTypeEncoder implements j8.c_2 {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void a(Object o, Object objectEncoderContext) {
        throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
}
