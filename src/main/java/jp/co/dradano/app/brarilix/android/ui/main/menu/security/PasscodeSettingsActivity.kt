/*
 * Collects a passcode from a passcode view and returns it to the calling activity as a result.
 * When input completes with a non-empty value, the value goes into the result intent under
 * KEY_RESULT_PASSCODE with RESULT_OK, and the screen closes. An empty value instead shows an alert
 * with the current error message. That message starts as a fixed default and is replaced by each
 * value the view model's passcodeMessage LiveData emits. On creation the screen logs an analytics
 * event and puts focus and the soft keyboard on the first passcode box.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.activity.viewModels

import app.event.AnalyticsEvent
import app.dialog.AlertDialogFragment
import app.ui.util.UiUtils
import app.ui.util.hideKeyboard
import app.ui.util.sendEventFromActivity
import jp.co.dradano.app.brarilix.android.R
import common.BaseActivity
import app.databinding.PasscodeBinding

class PasscodeSettingsActivity : BaseActivity() {

    private val binding by lazy { PasscodeBinding.inflate(layoutInflater) }

    /**
     * Text for the empty-input alert. Setting it to null turns that alert off.
     */
    var errorMessage: String? = "INVALID PASSCODE"

    private val viewModel by viewModels<PasscodeSettingsViewModel>()

    /**
     * Declared inside the activity because it uses the activity's getSystemService. The keyboard
     * is toggled only if the box actually took focus.
     */
    fun EditText.showSoftKeyboard() {
        if (requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setOnReturnListener {
            finish()
        }
        binding.passcodeView.setOnInputCompletedListener {
            // Empty input sets no result and keeps the activity open, so the user can retry.
            if (it.isNotEmpty()) {
                val resultIntent = Intent().apply { putExtra(KEY_RESULT_PASSCODE, it) }
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                // A null errorMessage skips the dialog entirely.
                errorMessage?.let { message ->
                    val dialog = AlertDialogFragment.DialogBuilder().apply {
                        this.message = message
                        setPositiveButton(R.string.common_close, null)
                    }.show()
                    UiUtils.showDialogFragment(dialog, supportFragmentManager, "passcode")
                }
            }
        }
        viewModel.passcodeMessage.observe(this) { message ->
            errorMessage = message
        }
        sendEventFromActivity(AnalyticsEvent.PASSCODE_SCREEN)

        // Runs after setContentView, so the passcode box already belongs to the content view when
        // it requests focus.
        binding.passcodeView.binding.passcode1.passcodeBox.showSoftKeyboard()
    }

    companion object {
        const val NO_RESULT_CODE = 0
        /**
         * The caller reads the entered passcode string from the result intent under this key.
         */
        const val KEY_RESULT_PASSCODE = "KEY_RESULT_PASSCODE"
    }
}
