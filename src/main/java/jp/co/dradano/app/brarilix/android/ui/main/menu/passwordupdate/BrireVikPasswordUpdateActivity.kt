/*
 * Drives the password change screen: three text watchers write non-empty flags into the ViewModel,
 * which combines them into submitEnabled for the bound layout. Results arrive through two LiveData
 * streams. A successful reAuthResult starts changePassword with the new and confirm texts, and the
 * use case's reply lands in passwordChangeResult, whose success shows a completion dialog that
 * closes the screen. Both streams map errorCode to a message the same way and log Future.Error
 * values. observeFuture must run in onCreate so the base ViewModel also sees both results.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate

import app.event.AnalyticsEvent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import app.databinding.PasswordUpdateBinding
import app.dialog.AlertDialogFragment
import app.alnovan.ViewClickHandler
import app.ui.util.UiUtils
import app.ui.util.sendEventFromActivity
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText
import paypassword.PayPasswordBaseActivity

/**
 * パスワード変更Activity
 */
class BrireVikPasswordUpdateActivity : PayPasswordBaseActivity() {

    /**
     * ViewModelクラス
     */
    val viewModel: BrireVikPasswordUpdateViewModel by viewModels()

    /**
     * DataBinding
     */
    val binding: PasswordUpdateBinding by lazy {
        PasswordUpdateBinding.inflate(layoutInflater)
    }

    /**
     * ダイアログを表示する
     */
    fun showMessageDialog(message: String) {
        // Builds a non-cancelable dialog with a single close button that only dismisses it, then
        // hands it to UiUtils under the tag passwordUpdate.
        AlertDialogFragment.DialogBuilder().run {
            cancelable = false
            this.message = message
            setPositiveButton(R.string.common_close, null)
            show()
        }.let { UiUtils.showDialogFragment(it, supportFragmentManager, "passwordUpdate") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registers the ViewModel's forwarding of both result streams to its base future, tied to
        // this Activity's lifecycle.
        viewModel.observeFuture(this)
        // Needed so LiveData expressions in the layout, such as submitEnabled, refresh the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.toolbar.setOnReturnListener { finish() }

        // The current password field feeds reAuthDone, so typing any current password counts
        // toward enabling submit.
        watchNotEmpty(binding.currentPasswordInput, viewModel.reAuthDone)
        watchNotEmpty(binding.newPasswordInput, viewModel.newPasswordValid)
        watchNotEmpty(binding.confirmPasswordInput, viewModel.confirmPasswordValid)

        binding.submitButton.setOnClickListener(ViewClickHandler(this, 10))

        viewModel.wafError.observe(this) {
            if (it == true) UiUtils.showWafErrorDialogFromActivity(this)
        }
        // 再認証に成功したらパスワードを変更する
        viewModel.reAuthResult.observe(this) { future ->
            when (future) {
                is Future.Success -> future.value.run {
                    // The change is attempted only when result is exactly true; false or null
                    // falls through to the error dialog.
                    if (result == true) {
                        viewModel.passwordUpdateUseCase.changePassword(
                            binding.newPasswordInput.getText(),
                            binding.confirmPasswordInput.getText(),
                            viewModel.passwordChangeResult
                        )
                    } else {
                        // ERR_VW_000 shows em100, ERR_VW_001 shows em101, and any other code,
                        // including null, shows the generic em001.
                        showMessageDialog(getString(when (errorCode) {
                            "ERR_VW_000" -> R.string.em100
                            "ERR_VW_001" -> R.string.em101
                            else -> R.string.em001
                        }))
                    }
                }
                is Future.Error -> {
                    Log.e("BrireVikPasswordUpdateActivity", future.error.toString())
                    // Skipped for WAF errors, so they get no generic em001 dialog from this
                    // observer.
                    if (!future.isWafError) showMessageDialog(getString(R.string.em001))
                }
                else -> {}
            }
        }
        viewModel.passwordChangeResult.observe(this) { future ->
            when (future) {
                is Future.Success -> future.value.run {
                    if (result == true) {
                        AlertDialogFragment.DialogBuilder().run {
                            cancelable = false
                            message = getString(R.string.kohnan_pay_password_update__result)
                            // Unlike the error dialogs, closing this one finishes the Activity.
                            setPositiveButton(R.string.common_close) { _, _ -> finish() }
                            show()
                        }.let { UiUtils.showDialogFragment(it, supportFragmentManager, "passwordUpdate") }
                    } else {
                        showMessageDialog(getString(when (errorCode) {
                            "ERR_VW_000" -> R.string.em100
                            "ERR_VW_001" -> R.string.em101
                            else -> R.string.em001
                        }))
                    }
                }
                is Future.Error -> {
                    Log.e("BrireVikPasswordUpdateActivity", future.error.toString())
                    if (!future.isWafError) showMessageDialog(getString(R.string.em001))
                }
                else -> {}
            }
        }
        sendEventFromActivity(AnalyticsEvent.CHANGEPASSWORD_SCREEN)
    }

    /** 入力が空でないかを[valid]に反映し、送信ボタンの状態を更新する */
    private fun watchNotEmpty(input: CommonInputText, valid: MutableLiveData<Boolean>) {
        input.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Null or empty text gives false, and each edit then recomputes submitEnabled; for
                // example, with only the new and confirm fields filled, submitEnabled stays false.
                valid.value = !s.isNullOrEmpty()
                viewModel.updateSubmitEnabled()
            }
        })
    }
}
