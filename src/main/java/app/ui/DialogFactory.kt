/*
 * Fragment showing a full-screen passcode dialog and, when USE_BIOMETRICS is on and BiometricManager
 * reports biometrics available, a biometric prompt launched from onResume(). The passcode view reports to
 * PasscodeCheckCallback and the prompt to BiometricAuthCallback; both success paths call
 * viewModel.onAuthenticated, while biometric failures reach the caller only through the static
 * authCallback set by show(). On the passcode path onResume() reads the binding that onCreateDialog creates,
 * so onCreateDialog must run first.
 */
package app.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.databinding.PasscodeBindingBase
import app.event.AnalyticsEvent
import app.preference.PreferenceKey
import app.ui.util.UiUtils
import app.usecase.ApiClientHolder
import java.util.concurrent.Executors
import javax.inject.Inject
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.appauth.AppAuthViewModel

class DialogFactory : HiltBaseFragment() {

    companion object {
        /**
         * Used as the fragment tag in show() and as the log tag in BiometricAuthCallback.
         */
        val TAG: String = DialogFactory::class.java.simpleName
        /**
         * Shared by every instance; BiometricAuthCallback sets false on it after errors and
         * failed attempts.
         */
        var authCallback: MutableLiveData<Boolean>? = null
        /**
         * Every prompt's executor: one thread for the process, never shut down, as a prompt may
         * still answer (a cancel) after its fragment is gone.
         */
        private val biometricExecutor = Executors.newSingleThreadExecutor()
        fun show(manager: FragmentManager, callback: MutableLiveData<Boolean>?) {
            val dialogFragment: DialogFragment = DialogFactory()
            dialogFragment.show(manager, TAG)

            // A null callback leaves any earlier authCallback in place.
            if (callback != null) {
                authCallback = callback
            }
        }
    }

    /**
     * Its apiClient supplies the USE_BIOMETRICS flag in onResume() and checks the passcode in
     * PasscodeCheckCallback.
     */
    @Inject lateinit var usecase: ApiClientHolder

    var binding: PasscodeBindingBase? = null

    /**
     * The activity's view model: reading it while the fragment is detached throws
     * IllegalStateException.
     */
    val viewModel: AppAuthViewModel by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()

        this.binding = null
    }

    override fun onResume() {
        super.onResume()

        // The preference defaults to false when unset; if either check fails, the passcode field
        // gets focus instead.
        if (usecase.apiClient.getBoolean(PreferenceKey.USE_BIOMETRICS, false) && BiometricManager.from(requireContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            UiUtils.sendEventFromFragment(this, AnalyticsEvent.APPSECURITY_TOUCHID_SCREEN)

            // 生体認証
            val title: String = getString(R.string.app_auth__biometrics_title)
            val negativeButtonText: String = getString(R.string.app_auth__biometrics_negative)
            // BIOMETRIC_WEAK
            val authenticators = 255

            // プロンプト情報の検証
            if (TextUtils.isEmpty(title)) {
                throw IllegalArgumentException("Title must be set and non-empty.")
            }
            // With the next two checks, negativeButtonText must be non-empty exactly when
            // deviceCredentialAllowed is false; any mismatch throws IllegalArgumentException
            // before a prompt exists.
            val deviceCredentialAllowed = authenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL != 0
            if (TextUtils.isEmpty(negativeButtonText) && !deviceCredentialAllowed) {
                throw IllegalArgumentException("Negative text must be set and non-empty.")
            }
            if (!TextUtils.isEmpty(negativeButtonText) && deviceCredentialAllowed) {
                throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
            }
            // The prompt gets the shared single-thread executor, so BiometricAuthCallback runs off the
            // main thread; its success path posts back through a main-looper Handler. The builder
            // also refuses an authenticator combination the API level does not support.
            val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder().setTitle(title)
                .setNegativeButtonText(negativeButtonText).setConfirmationRequired(true)
                .setAllowedAuthenticators(authenticators).build()

            // コールバック設定
            val biometricPrompt: BiometricPrompt = BiometricPrompt(this, biometricExecutor, BiometricAuthCallback(this))

            // 生体認証プロンプトを表示
            biometricPrompt.authenticate(promptInfo)
        } else {
            requireBinding().passcodeView.binding.passcode1.passcodeBox.requestFocus()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewModel.observeFuture(this)

        UiUtils.sendEventFromFragment(this, AnalyticsEvent.APPSECURITY_PASSCODE_SCREEN)

        val dialog = Dialog(requireActivity())

        val fragmentBinding = DataBindingUtil.inflate<PasscodeBindingBase>(layoutInflater, R.layout.fragment_app_auth, null, false)

        fragmentBinding.lifecycleOwner = this
        fragmentBinding.setViewModel(viewModel)

        dialog.setContentView(fragmentBinding.root)
        // Stored before the listeners below are attached, because requireBinding reads it.
        binding = fragmentBinding

        // With a null window the animation, transparent background, full-screen size and visible
        // soft input are all skipped.
        dialog.window?.apply {
            attributes.windowAnimations = R.style.VerticalSlideInOutDialogAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        requireBinding().closeButton.setOnClickListener { dialog.cancel() }
        // PasscodeCheckCallback gets this dialog for its success path.
        requireBinding().passcodeView.setOnInputCompletedListener(PasscodeCheckCallback(this, dialog))

        return dialog
    }

    /**
     * Throws IllegalStateException before onCreateDialog has run or after onDestroyView has cleared the binding.
     */
    fun requireBinding(): PasscodeBindingBase = checkNotNull(binding)

}
