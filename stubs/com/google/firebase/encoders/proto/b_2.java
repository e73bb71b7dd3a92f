// Stands in for Firebase's protobuf ObjectEncoderContext (firebase-encoders-proto, shipped obfuscated as b_2): writes protobuf wire format.
package com.google.firebase.encoders.proto;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import encoding.proto.CountingOutputStream;
import encoding.proto.MapEntryEncoder;
import encoding.proto.ProtoValueEncoderContext;

public final class b_2 implements j8.d_2 {
    // Map entries are nested messages: key is field 1, value field 2
    public static final j8.b_2 g = new j8.b_2(1);
    public static final j8.b_2 h = new j8.b_2(2);

    private static final int VARINT = 0;
    private static final int FIXED64 = 1;
    private static final int LENGTH_DELIMITED = 2;
    private static final int FIXED32 = 5;

    private OutputStream out;
    private final Map<Class<?>, j8.c_2<?>> objectEncoders;
    private final Map<Class<?>, j8.e_2<?>> valueEncoders;
    private final j8.c_2<Object> fallbackEncoder;
    private final ProtoValueEncoderContext valueContext = new ProtoValueEncoderContext(this);

    public b_2(OutputStream out, Map<Class<?>, j8.c_2<?>> objectEncoders,
               Map<Class<?>, j8.e_2<?>> valueEncoders, j8.c_2<Object> fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public final j8.d_2 e(j8.b_2 field, Object value) throws IOException {
        return add(field, value, false);
    }

    /**
     * inline is true for elements of a repeated field or a map, which are written even when they
     * hold the default value; a plain field holding its default is left out.
     */
    private b_2 add(j8.b_2 field, Object value, boolean inline) throws IOException {
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            return i(field, value.toString(), inline);
        }
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                add(field, element, true);
            }
            return this;
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                nested(MapEntryEncoder.INSTANCE, field, entry, true);
            }
            return this;
        }
        if (value instanceof Boolean) {
            return f(field, (Boolean) value ? 1 : 0, inline);
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (!inline && d == 0) {
                return this;
            }
            tag(field, FIXED64);
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
            return this;
        }
        if (value instanceof Float) {
            float fl = (Float) value;
            if (!inline && fl == 0) {
                return this;
            }
            tag(field, FIXED32);
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(fl).array());
            return this;
        }
        if (value instanceof Number) {
            long l = ((Number) value).longValue();
            if (!inline && l == 0) {
                return this;
            }
            // Numbers are always written as plain varints here; the Firebase proto encoder can
            // instead write zigzag or fixed-width integers when a field's @Protobuf annotation
            // asks for it.
            tag(field, VARINT);
            varint(l);
            return this;
        }
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (!inline && bytes.length == 0) {
                return this;
            }
            tag(field, LENGTH_DELIMITED);
            varint(bytes.length);
            out.write(bytes);
            return this;
        }
        j8.c_2<Object> objectEncoder = (j8.c_2<Object>) objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            return nested(objectEncoder, field, value, inline);
        }
        j8.e_2<Object> valueEncoder = (j8.e_2<Object>) valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueContext.hasValue = false;
            valueContext.fieldDescriptor = field;
            valueContext.inlineMode = inline;
            valueEncoder.a(value, valueContext);
            return this;
        }
        return nested(fallbackEncoder, field, value, inline);
    }

    // A nested message: its size is found with a counting pass, then it is written after its tag
    private <T> b_2 nested(j8.c_2<T> encoder, j8.b_2 field, T value, boolean inline) throws IOException {
        OutputStream original = out;
        CountingOutputStream counter = new CountingOutputStream();
        out = counter;
        try {
            encoder.a(value, this);
        } finally {
            out = original;
        }
        if (!inline && counter.count == 0) {
            return this;
        }
        tag(field, LENGTH_DELIMITED);
        varint(counter.count);
        encoder.a(value, this);
        return this;
    }

    public final b_2 i(j8.b_2 field, String value, boolean inline) throws IOException {
        if (value == null) {
            return this;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (!inline && bytes.length == 0) {
            return this;
        }
        tag(field, LENGTH_DELIMITED);
        varint(bytes.length);
        out.write(bytes);
        return this;
    }

    public final b_2 f(j8.b_2 field, int value, boolean inline) throws IOException {
        if (!inline && value == 0) {
            return this;
        }
        tag(field, VARINT);
        // A negative int is written as its 64-bit sign extension, as protobuf's int32 is
        varint(value);
        return this;
    }

    private void tag(j8.b_2 field, int wireType) throws IOException {
        varint(((long) field.a << 3) | wireType);
    }

    private void varint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
