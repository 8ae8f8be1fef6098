/*
 * Shows the tutorial screen: it inflates the tutorial layout, binds its toolbar part, makes that
 * the content view and hands the toolbar's return action to a handler built from this activity and
 * 15.
 */
package jp.co.dradano.app.brarilix.android.ui.tutorial

import android.os.Bundle
import app.tutorial.ui.TutorialActivityBase
import app.databinding.ToolbarIncludeBinding
import app.ui.handlers.ToolbarReturnListener
import jp.co.dradano.app.brarilix.android.R

class TutorialActivity : TutorialActivityBase() {

    private val binding = lazy {
        ToolbarIncludeBinding.bind(layoutInflater.inflate(R.layout.activity_tutorial, null, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.value.root)
        binding.value.toolbar.setOnReturnListener(ToolbarReturnListener(this, 15))
    }
}
