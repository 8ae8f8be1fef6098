package app.data.internal;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/*
A set view of the entries in a map.
 */
public final class EntrySet extends AbstractSet {
    public final SortedArrayMap map;

    /*
    Creates a new set view of the entries in the given map.

    @param map The map to provide a view of.
     */
    public EntrySet(SortedArrayMap map) {
        this.map = map;
    }

    /*
    Checks if the set contains the specified entry.

    @param obj The entry to check for.
    @return True if the set contains the entry, false otherwise.
     */
    @Override
    public final boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object current = this.map.get(entry.getKey());
        Object value = entry.getValue();
        return current == value || (current != null && current.equals(value));
    }

    /*
    Returns an iterator over the entries in the set.
    @return An iterator over the entries in the set.
     */
    @Override
    public final Iterator<Map.Entry> iterator() {
        return new EntryIterator(this.map);
    }

    /*
    Adds the specified entry to the set if it is not already present.

    @param obj The entry to add.
    @return True if the entry was added, false if it was already present.
     */
    @Override
    public final boolean add(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        if (!contains(entry)) {
            this.map.put((Comparable) entry.getKey(), entry.getValue());
            return true;
        }
        return false;
    }

    /*
    Returns the number of entries in the set.
     */
    @Override
    public final int size() {
        return this.map.size();
    }

    /*
    Removes the specified entry from the set if it is present.

    @param obj The entry to remove.
    @return True if the entry was removed, false if it was not present.
     */
    @Override
    public final boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        if (contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    /*
    Removes all entries from the set.
     */
    @Override
    public final void clear() {
        this.map.clear();
    }

}
