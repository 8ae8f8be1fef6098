/*
 * Byte string over the first length bytes of a wrapped array; byteAt checks indexes against
 * length, while unsafeByteAt reads the array directly and markImmutable does nothing.
 */
package app.data.internal;

import androidx.activity.StringConcat;

public final class ByteArraySlice extends ByteString {

    public final int length;

    public ByteArraySlice(byte[] bArr, int i) {
        super(bArr);
        Checks.checkRange(0, i, bArr.length);
        this.length = i;
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.length;
        // The OR is negative when i is negative or at least length: with length 4, i = 4 gives -1
        // | 4, which is negative, while i = 3 gives 0 | 3.
        if (((i2 - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(StringConcat.build(22, "Index < 0: ", i));
            }
            StringBuilder sb = new StringBuilder(40);
            sb.append("Index > length: ");
            sb.append(i);
            sb.append(", ");
            sb.append(i2);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        }
        return ((ByteString) this).bytes[i];
    }

    @Override
    public final void markImmutable() {
    }

    @Override
    public final byte unsafeByteAt(int i) {
        return ((ByteString) this).bytes[i];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
