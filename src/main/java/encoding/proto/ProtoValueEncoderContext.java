/*
 * Writes exactly one value for a field through the proto writer. The hasValue flag makes a second
 * write of either kind throw EncodingException. The public fieldDescriptor and inlineMode fields
 * are read on each write and passed straight to the writer, so they must hold the intended values
 * beforehand.
 */
package encoding.proto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ProtoValueEncoderContext implements j8.f_2 {
    public j8.b_2 fieldDescriptor;
    public boolean hasValue = false;
    public final com.google.firebase.encoders.proto.b_2 writer;
    public boolean inlineMode = false;

    public ProtoValueEncoderContext(com.google.firebase.encoders.proto.b_2 writer) {
        this.writer = writer;
    }

    @NonNull
    @Override
    public final j8.f_2 f(@Nullable String value) throws IOException {
        if (this.hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
        this.writer.i(this.fieldDescriptor, value, this.inlineMode);
        return this;
    }

    @NonNull
    @Override
    public final j8.f_2 g(boolean value) throws IOException {
        if (this.hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
        // Booleans are written as integers, so true becomes 1 and false becomes 0.
        this.writer.f(this.fieldDescriptor, value ? 1 : 0, this.inlineMode);
        return this;
    }
}
