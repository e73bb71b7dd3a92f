/*
 * Discards every byte written and only counts them, so an encoded size can be measured without
 * buffering the output.
 */
package encoding.proto;

import androidx.annotation.NonNull;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count = 0;

    @Override
    public final void write(int b) {
        count++;
    }

    @Override
    public final void write(byte[] buffer) {
        count += buffer.length;
    }

    @Override
    public final void write(@NonNull byte[] buffer, int offset, int length) {
        // A bad range throws instead of adding to count. For example, offset 3 with length 5 on a
        // 6-byte array throws, and the negative-sum test catches int overflow of offset plus
        // length.
        if (offset < 0 || offset > buffer.length || length < 0 ||
                (offset + length) > buffer.length || (offset + length) < 0) {
            throw new IndexOutOfBoundsException();
        }
        count += length;
    }

}
