/*
 * Encodes objects by looking up an encoder for their runtime class in a registry. The Builder
 * collects object encoders, and build snapshots them into a ProtoEncoder. Each encode call creates
 * a fresh context over the given stream with all three registries. It then hands the object to its
 * encoder, which writes through that context.
 */
package encoding.proto;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class ProtoEncoder {
    public final Map<Class<?>, j8.c_2<?>> objectEncoders;
    public final Map<Class<?>, j8.e_2<?>> valueEncoders;
    public final j8.c_2<Object> fallbackEncoder;

    public ProtoEncoder(Map<Class<?>, j8.c_2<?>> objectEncoders,
                        Map<Class<?>, j8.e_2<?>> valueEncoders,
                        j8.c_2<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final void encode(@NonNull Object obj, @NonNull OutputStream outputStream) throws IOException {
        com.google.firebase.encoders.proto.b_2 objectEncoderContext = new com.google.firebase.encoders.proto.b_2(
                outputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
        // A null object writes nothing and returns without error.
        if (obj != null) {
            // The lookup uses the exact runtime class, so a subclass of a registered type has no
            // entry and raises EncodingException. The fallback encoder is only passed to the
            // context, not consulted here.
            j8.c_2<Object> objectEncoder = (j8.c_2<Object>) this.objectEncoders.get(obj.getClass());
            if (objectEncoder == null) {
                throw new EncodingException("No encoder for " + obj.getClass());
            } else {
                objectEncoder.a(obj, objectEncoderContext);
            }
        }
    }

    public static final class Builder implements k8.a_2 {

        public final HashMap objectEncoders;
        public final HashMap valueEncoders;
        public UnknownTypeEncoder fallbackEncoder;

        public Builder() {
            this.objectEncoders = new HashMap<>();
            this.valueEncoders = new HashMap<>();
            this.fallbackEncoder = UnknownTypeEncoder.INSTANCE;
        }

        @NonNull
        @Override
        public final k8.a_2 a(@NonNull Class cls, @NonNull j8.c_2 objectEncoder) {
            this.objectEncoders.put(cls, objectEncoder);
            // A class never keeps both an object and a value encoder. A later registration for the
            // same class replaces the earlier one.
            this.valueEncoders.remove(cls);
            return this;
        }

        public final ProtoEncoder build() {
            // Copying the maps means registrations made on the builder after build do not change
            // the built encoder.
            return new ProtoEncoder(new HashMap(this.objectEncoders),
                    new HashMap(this.valueEncoders), this.fallbackEncoder);
        }
    }
}
