package comparison;

import app.types.SortKey;
import app.types.SortValue;

/**
 * Compares two keys; {@link #comparator} holds the default instance.
 */
public interface PairComparators {
    /**
     * Default comparator.
     */
    PairComparator comparator = defaultComparator();

    static PairComparator defaultComparator() {
        return PairComparatorProvider.Instances.pairComparator;
    }

    boolean compare(SortKey left, SortKey right);

    /**
     * Item comparator.
     */
    @FunctionalInterface
    interface ItemComparator {
        boolean compare(SortValue left, SortValue right);
    }
}
