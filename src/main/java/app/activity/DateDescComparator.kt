/*
 * Orders history items newest date first by passing o2 before o1 to compareValues.
 */
package app.activity

import data.HistoryItem
import java.util.Comparator

internal class DateDescComparator :
    Comparator<HistoryItem> {
    override fun compare(
        o1: HistoryItem,
        o2: HistoryItem
    ): Int {
        return compareValues(o2.date, o1.date)
    }
}
