package app.rentatia;

import o0.e_2;

/**
 * Base for tables read from a byte buffer, with vtable lookup helpers.
 */
public class Table {
    public int offset;
    public java.nio.ByteBuffer buffer;
    public int vtableStart;
    public int vtableLength;

    public Table() {
        if (e_2.j == null) {
            e_2.j = new e_2();
        }
    }

    public final void init(int pos, java.nio.ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.offset = pos;
            int vtablePos = offset - buffer.getInt(offset);
            vtableStart = vtablePos;
            vtableLength = this.buffer.getShort(vtablePos);
        } else {
            offset = 0;
            vtableStart = 0;
            vtableLength = 0;
        }
    }

    /**
     * Looks up a field in the vtable, returning the offset of that field from
     * the start of the table, or 0 if the field is not present.
     */
    public final int getOffset(int vtableOffset) {
        return vtableOffset < vtableLength ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }
}
