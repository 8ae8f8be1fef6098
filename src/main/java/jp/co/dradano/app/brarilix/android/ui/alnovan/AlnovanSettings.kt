/*
 * Popinfo settings screen that puts a ToolbarReturnListener on the back button after the base
 * class has created its views.
 */
package jp.co.dradano.app.brarilix.android.ui.alnovan

import android.os.Bundle
import android.widget.ImageButton
import app.ui.handlers.ToolbarReturnListener
import jp.co.dradano.app.brarilix.android.R
import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseSettings

class AlnovanSettings : PopinfoBaseSettings() {
    companion object {
        private const val DEFAULT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the layout holding this button has to be in place by
        // then.
        findViewById<ImageButton>(R.id.popinfo_imgbtn_back).also {
            it.setOnClickListener(ToolbarReturnListener(this, 1))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onPreferenceChanged(key: String, value: Boolean) {
        // ※拡張処理はなし
    }
}
