package app.data.internal;

import java.util.Iterator;
import java.util.Map;

/*
An iterator that allows removal of entries from a map.
 */
public final class EntryIterator implements Iterator {
    public int position;
    public boolean canRemove;
    public final SortedArrayMap owner;
    public Iterator<Map.Entry> entryIterator;

    /*
    Constructs an EntryIterator for the given map.

    @param owner The map to iterate over.
     */
    public EntryIterator(SortedArrayMap owner) {
        this.owner = owner;
        this.position = -1;
    }

    /*
    Lazily gets the iterator over the overflow entries.

    @return The overflow entry iterator.
     */
    public final Iterator<Map.Entry> getEntryIterator() {
        if (this.entryIterator == null) {
            this.entryIterator = this.owner.overflowMap.entrySet().iterator();
        }
        return this.entryIterator;
    }

    /*
    Check if there is a next entry.

    @return Returns true if there is a next entry.
     */
    @Override
    public final boolean hasNext() {
        if (this.position + 1 >= this.owner.entryList.size()) {
            return !this.owner.overflowMap.isEmpty() && getEntryIterator().hasNext();
        }
        return true;
    }

    /*
    Gets the next entry from the iterator.

    @return The next entry.
     */
    @Override
    public final Object next() {
        this.canRemove = true;
        int i = this.position + 1;
        this.position = i;
        return (Map.Entry) (i < this.owner.entryList.size() ? this.owner.entryList.get(this.position) : getEntryIterator().next());
    }

    /*
    Remove the entry from the iterator.

    @throws IllegalStateException if the entry cannot be removed.
     */
    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.canRemove = false;
        int i = SortedArrayMap.maxArraySize;
        this.owner.checkMutable();
        if (this.position < this.owner.entryList.size()) {
            SortedArrayMap map = this.owner;
            int index = this.position;
            this.position = index - 1;
            map.removeEntryAt(index);
            return;
        }
        getEntryIterator().remove();
    }
}
