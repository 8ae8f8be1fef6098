/*
 * Fills list rows from a cursor over messages. newView inflates an unattached item layout, and
 * bindView writes each row's title, its sent time in friendly form, and an unread badge driven by
 * the read column.
 */
package app.alnovan

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.AlnovanListItemBinding
import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseListAdapter

class AlnovanListAdapter(context: Context?, cursor: Cursor?) :
    PopinfoBaseListAdapter(context, cursor) {
    override fun bindView(view: View, context: Context?, cursor: Cursor) {
        val itemBinding = AlnovanListItemBinding.bind(view)
        val titleTv: TextView = itemBinding.titleView
        titleTv.text = cursor.getString(cursor.getColumnIndex("title"))
        val timeTv: TextView = itemBinding.timeView
        timeTv.text = getFriendlyTime(context, cursor.getLong(cursor.getColumnIndex("sent")))

        // Set to visible or gone, depending on status of item
        val unreadBadge = itemBinding.unreadBadge
        // A row counts as read only when its read column equals 1, so 0 or any other value, such
        // as 2, shows the badge.
        val read = cursor.getLong(cursor.getColumnIndex("read")).toInt() == 1
        if (read) {
            unreadBadge.visibility = View.GONE
        } else {
            unreadBadge.visibility = View.VISIBLE
        }
    }

    override fun newView(context: Context?, cursor: Cursor, parent: ViewGroup?): View {
        // attachToRoot is false because the list adds the returned root view itself.
        return AlnovanListItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false).root
    }
}
