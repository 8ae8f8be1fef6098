/*
 * Shows the popinfo message list in a ListView backed by a cursor from PopinfoUtils, and registers
 * itself on MainApplication so AlnovanMessageActivity.openCoupon can finish it. The layout is
 * inflated and checked lazily; onInitialized then sets the content, wires the close button and row
 * clicks, loads the cursor and clears notifications. onResume and onMessageUpdated re-query
 * through refreshList, and onDestroy unregisters the activity and closes the cursor it holds last.
 */
package jp.co.dradano.app.brarilix.android.ui.alnovan

import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CursorAdapter
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.ListLayoutHolder
import app.alnovan.AlnovanListAdapter
import app.alnovan.ViewClickHandler
import androidx.viewbinding.ViewBindings
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.quavalor.popinfo.sdk.PopinfoUiUtils
import jp.quavalor.popinfo.sdk.PopinfoUtils
import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseList

class AlnovanListActivity : PopinfoBaseList() {

    /**
     * Checks the required children in a fixed order and updates missingId before each lookup, so
     * the thrown exception names the first id that was absent. The divider, header layout, header
     * title and list layout are only checked for presence and are not kept in the holder.
     */
    private val binding: ListLayoutHolder by lazy {
        val view: View = layoutInflater.inflate(R.layout.activity_alnovan_list, null, false)
        // every required child has to be present, otherwise the missing id is reported
        var missingId = android.R.id.empty
        val emptyView = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (emptyView != null) {
            missingId = android.R.id.list
            val list = ViewBindings.findChildViewById<ListView>(view, missingId)
            if (list != null) {
                missingId = R.id.popinfo_imgbtn_back
                val backButton = ViewBindings.findChildViewById<ImageButton>(view, missingId)
                if (backButton != null) {
                    missingId = R.id.popinfo_list_divider_bottom
                    if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                        missingId = R.id.popinfo_list_header_layout
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, missingId) != null) {
                            missingId = R.id.popinfo_list_header_title
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                missingId = R.id.popinfo_list_layout
                                if (ViewBindings.findChildViewById<RelativeLayout>(view, missingId) != null) {
                                    return@lazy ListLayoutHolder(
                                        view as RelativeLayout,
                                        emptyView,
                                        list,
                                        backButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed: if every child up to the header layout existed,
        // missingId is still R.id.popinfo_list_header_title.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    private val listView: ListView by lazy {
        // The empty view is attached once, on first access, so the list shows it whenever the
        // adapter has no rows.
        val v = binding.listView; v.also { it.emptyView = binding.titleView }
    }

    private var cursor: Cursor? = null

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Other Application types are left alone, and nothing is registered for them.
        when (val app = application) {
            is MainApplication -> app.alnovanListActivity = this
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val app = application
        // The reference is cleared only if it still points at this instance, so a newer list
        // activity that registered after this one stays registered.
        if (app is MainApplication && app.alnovanListActivity === this) app.alnovanListActivity = null
        if (cursor != null) cursor!!.close()
    }

    override fun onInitialized(isNotificationAvailable: Boolean) {
        setContentView(binding.rootLayout)
        binding.closeButton.setOnClickListener(ViewClickHandler(this, DEFAULT_INDEX))
        // The row id passed by the adapter is used as the message id to open.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, id -> PopinfoUiUtils.showMessageView(this, id) }
        cursor = PopinfoUtils.getPopinfoMessageCursor(this)
        listView.adapter = AlnovanListAdapter(this, cursor)
        // ※お知らせ画面では通知を削除する
        PopinfoUiUtils.clearNotification(this)
    }

    override fun onResume() {
        super.onResume()
        refreshList()
    }

    /**
     * CursorAdapter.changeCursor closes the previous cursor, so only the newest one is left for
     * onDestroy. Until onInitialized has set the adapter, the new query is stored but not
     * displayed.
     */
    fun refreshList() {
        cursor = PopinfoUtils.getPopinfoMessageCursor(this)
        val adapter = listView.adapter
        if (adapter is CursorAdapter) adapter.changeCursor(cursor)
    }

    override fun onMessageUpdated() {
        refreshList()
    }

    override fun onPause() {
        super.onPause()
    }
}
