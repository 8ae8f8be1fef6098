package app.rentatia;

public final class TableReader extends Table {
    /**
     * Returns the length of the vector stored in the field at vtable offset 6,
     * or 0 when the field is absent.
     */
    public final int getLength() {
        final int _offsetPos = 6;
        final int _offsetVal = this.getOffset(_offsetPos);
        if (_offsetVal == 0){
            return 0;
        }

        final int start = this.offset + _offsetVal;
        final int vectorLocation = this.buffer.getInt(start) + start;
        return this.buffer.getInt(vectorLocation);
    }

}
