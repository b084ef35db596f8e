/*
 * Encodes exactly one value per context. A caller first sets fieldDescriptor and inline, then
 * makes one add call, which passes the value, that descriptor and that flag to the matching method
 * of protoWriter. ensureSingleValue enforces the one-value rule, and no method here resets
 * encodedOnce, so a context serves one value only.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.c;

import java.io.IOException;

public final class ProtoValueEncoderContext implements ValueEncoderContext {
    /**
     * Read at each add call, so it must be set before the value is added.
     */
    public FieldDescriptor fieldDescriptor;
    public boolean encodedOnce = false;
    /**
     * Passed unchanged to every writer call.
     */
    public boolean inline = false;
    public final c protoWriter;

    public ProtoValueEncoderContext(c cVar) {
        this.protoWriter = cVar;
    }

    public final void ensureSingleValue() {
        // A second add of any type throws: add(1) followed by add("x") fails on the string.
        if (this.encodedOnce) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // The flag is set before the write, so a write that throws IOException still counts as the
        // one value.
        this.encodedOnce = true;
    }

    @Override
    public final ValueEncoderContext add(double d) throws IOException {
        ensureSingleValue();
        this.protoWriter.b(this.fieldDescriptor, d, this.inline);
        return this;
    }

    @Override
    public final ValueEncoderContext add(float f) throws IOException {
        ensureSingleValue();
        // float goes to a different writer method than double, just as long does from int.
        this.protoWriter.c(this.fieldDescriptor, f, this.inline);
        return this;
    }

    @Override
    public final ValueEncoderContext add(int i) throws IOException {
        ensureSingleValue();
        c protoWriter2 = this.protoWriter;
        FieldDescriptor fieldDescriptor2 = this.fieldDescriptor;
        boolean z = this.inline;
        protoWriter2.d(fieldDescriptor2, i, z);
        return this;
    }

    @Override
    public final ValueEncoderContext add(long j) throws IOException {
        ensureSingleValue();
        c protoWriter2 = this.protoWriter;
        FieldDescriptor fieldDescriptor2 = this.fieldDescriptor;
        boolean z = this.inline;
        protoWriter2.e(fieldDescriptor2, j, z);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        ensureSingleValue();
        this.protoWriter.a(this.fieldDescriptor, str, this.inline);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        ensureSingleValue();
        c protoWriter2 = this.protoWriter;
        FieldDescriptor fieldDescriptor2 = this.fieldDescriptor;
        boolean z2 = this.inline;
        // A boolean goes through the same writer method as int, as 1 for true and 0 for false.
        protoWriter2.d(fieldDescriptor2, z ? 1 : 0, z2);
        return this;
    }

    @Override
    public final ValueEncoderContext add(byte[] bArr) throws IOException {
        ensureSingleValue();
        this.protoWriter.a(this.fieldDescriptor, bArr, this.inline);
        return this;
    }
}
