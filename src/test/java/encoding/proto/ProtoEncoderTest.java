/*
 * Tests ProtoEncoder and its helpers. A message encoder registered for Item writes its fields, a
 * nested item and a map entry into bytes that must match an expected array exactly. A class with
 * no encoder fails with EncodingException, and the message differs at the top level and in a
 * field. A value encoder may write only one value, and CountingOutputStream counts bytes and
 * rejects bad ranges.
 */
package encoding.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProtoEncoderTest {
    /**
     * NAME, COUNT, CHILD and TAGS are built with 1 to 4, and ITEM uses them in that order.
     */
    static final j8.b_2 NAME = new j8.b_2(1), COUNT = new j8.b_2(2), CHILD = new j8.b_2(3), TAGS = new j8.b_2(4);

    static final class Item {
        final String name;
        final int count;
        final Object child;
        final Map<String, Integer> tags;

        Item(String name, int count, Object child, Map<String, Integer> tags) {
            this.name = name;
            this.count = count;
            this.child = child;
            this.tags = tags;
        }
    }

    /**
     * ITEM writes all four fields in turn, so a nested Item is encoded through this same encoder.
     */
    static final j8.c_2<Item> ITEM = (item, ctx) -> ((j8.d_2) ctx).e(NAME, item.name).e(COUNT, item.count)
            .e(CHILD, item.child).e(TAGS, item.tags);

    @Test
    public void encodesNestedMessagesAndMaps() throws Exception {
        ProtoEncoder.Builder builder = new ProtoEncoder.Builder();
        builder.a(Item.class, ITEM);
        ProtoEncoder encoder = builder.build();
        // The child has count 0, no child and an empty tag map, and the parent has a single tag,
        // so the expected array covers zero, null, empty and one-entry values.
        Item item = new Item("ab", 150, new Item("c", 0, null, Collections.emptyMap()), Collections.singletonMap("k", 1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encoder.encode(item, out);
        // The bytes are compared one by one, so any change in field order or in how nested items
        // and map entries are written breaks this test.
        assertArrayEquals(new byte[]{
                0x0A, 2, 'a', 'b',
                0x10, (byte) 0x96, 0x01,
                0x1A, 3, 0x0A, 1, 'c',
                0x22, 5, 0x0A, 1, 'k', 0x10, 1}, out.toByteArray());
    }

    @Test
    public void unknownTypesFail() {
        ProtoEncoder.Builder builder = new ProtoEncoder.Builder();
        builder.a(Item.class, ITEM);
        ProtoEncoder encoder = builder.build();
        // Registering after build leaves the built encoder unchanged
        builder.a(Object.class, ITEM);
        // An unregistered top-level object and an unregistered field value fail with different
        // messages, which tells the two lookup paths apart.
        EncodingException e = assertThrows(EncodingException.class,
                () -> encoder.encode(new Object(), new ByteArrayOutputStream()));
        assertEquals("No encoder for class java.lang.Object", e.getMessage());
        e = assertThrows(EncodingException.class,
                () -> encoder.encode(new Item("", 0, new Object(), null), new ByteArrayOutputStream()));
        assertEquals("Couldn't find encoder for type java.lang.Object", e.getMessage());
    }

    @Test
    public void valueEncoderTakesOneValue() throws Exception {
        Map<Class<?>, j8.e_2<?>> values = new HashMap<>();
        values.put(Boolean[].class, (j8.e_2<Boolean[]>) (v, ctx) -> ((j8.f_2) ctx).g(v[0]).f("x"));
        // Built directly from an encoder map, a value-encoder map holding only Boolean[], and
        // UnknownTypeEncoder.INSTANCE.
        ProtoEncoder encoder = new ProtoEncoder(Collections.singletonMap(Item.class, ITEM), values, UnknownTypeEncoder.INSTANCE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The value encoder writes two values and throws on the second, but the bytes it wrote
        // before that stay in the stream, as the last assertion shows.
        EncodingException e = assertThrows(EncodingException.class,
                () -> encoder.encode(new Item("", 0, new Boolean[]{true}, null), out));
        assertEquals("Cannot encode a second value in the ValueEncoderContext", e.getMessage());
        assertArrayEquals(new byte[]{0x18, 1}, out.toByteArray());
    }

    @Test
    public void countingStreamCountsAndChecksRange() {
        CountingOutputStream counter = new CountingOutputStream();
        counter.write(7);
        counter.write(new byte[3]);
        counter.write(new byte[5], 1, 4);
        // 1 + 3 + 4 gives 8, since a write with an offset counts only its length.
        assertEquals(8, counter.count);
        // Offset 2 plus length 4 runs past a 5-byte array, and 1 + Integer.MAX_VALUE overflows,
        // yet both are rejected and neither changes the count.
        assertThrows(IndexOutOfBoundsException.class, () -> counter.write(new byte[5], 2, 4));
        assertThrows(IndexOutOfBoundsException.class, () -> counter.write(new byte[5], 1, Integer.MAX_VALUE));
        assertEquals(8, counter.count);
    }
}
