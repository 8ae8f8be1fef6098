/*
 * Declares one operation mapping a region of a byte array, given by offset and length, to a byte
 * array.
 */
package app.data.internal;

public interface ByteTransform
{
    public abstract byte[] transform(byte[] data, int offset, int length);
}
