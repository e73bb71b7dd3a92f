/*
 * Encodes one map entry by writing its key and then its value to the context, each under a static
 * key taken from the proto context class. It is used through the shared INSTANCE.
 */
package encoding.proto;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements j8.c_2 {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void a(Object o, Object o1) throws IOException {
        Map.Entry mapEntry = (Map.Entry) o;
        j8.d_2 objectEncoderContext = (j8.d_2) o1;
        objectEncoderContext.e(com.google.firebase.encoders.proto.b_2.g, mapEntry.getKey());
        objectEncoderContext.e(com.google.firebase.encoders.proto.b_2.h, mapEntry.getValue());
    }
}
