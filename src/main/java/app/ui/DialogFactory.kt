/*
 * Fragment showing a full-screen passcode dialog and, when USE_BIOMETRICS is on and DateUtils
 * reports biometrics available, a biometric prompt launched from T(). The passcode view reports to
 * PasscodeCheckCallback and the prompt to BiometricAuthCallback; both success paths call
 * viewModel.onAuthenticated, while biometric failures reach the caller only through the static
 * authCallback set by show(). On the passcode path T() reads the binding that o0 creates, so o0
 * must run first.
 */
package app.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import androidx.biometric.BiometricPrompt
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.l_2
import androidx.fragment.app.m0_2
import androidx.lifecycle.r_2
import app.databinding.PasscodeBinding2
import app.event.AnalyticsEvent
import app.alnovan.ViewClickHandler
import app.preference.PreferenceKey
import app.ui.util.UiUtils
import app.usecase.ApiClientHolder
import comparison.DateUtils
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
         * Shared by every instance; BiometricAuthCallback calls k(false) on it after errors and
         * failed attempts.
         */
        var authCallback: r_2<Boolean>? = null
        fun show(manager: FragmentManager, callback: r_2<Boolean>?) {
            val dialogFragment: l_2 = DialogFactory()
            dialogFragment.r0(manager, TAG)

            // A null callback leaves any earlier authCallback in place.
            if (callback != null) {
                authCallback = callback
            }
        }
    }

    /**
     * Its apiClient supplies the USE_BIOMETRICS flag in T() and checks the passcode in
     * PasscodeCheckCallback.
     */
    @Inject lateinit var usecase: ApiClientHolder

    var binding: PasscodeBinding2? = null

    /**
     * All three lambdas call requireActivity(), so invoking them while the fragment is detached
     * throws IllegalStateException.
     */
    val viewModel: AppAuthViewModel by m0_2.b(this, AppAuthViewModel::class,
            ViewModelStoreLambda(this), ViewModelOwnerLambda(this), ViewModelFactoryLambda(this))

    override fun L() {
        super.L()

        this.binding = null
    }

    override fun T() {
        super.T()

        // The preference defaults to false when unset; if either check fails, the passcode field
        // gets focus instead.
        if (usecase.apiClient.getBoolean(PreferenceKey.USE_BIOMETRICS, false) && DateUtils.isBiometricsAvailable(b0())) {
            UiUtils.sendEventFromFragment(this, AnalyticsEvent.APPSECURITY_TOUCHID_SCREEN)

            // 生体認証
            val title: String = x(R.string.app_auth__biometrics_title)
            val negativeButtonText: String = x(R.string.app_auth__biometrics_negative)
            // BIOMETRIC_WEAK
            val authenticators = 255

            // プロンプト情報の検証
            if (TextUtils.isEmpty(title)) {
                throw IllegalArgumentException("Title must be set and non-empty.")
            }
            if (!androidx.biometric.c_2.b(authenticators)) {
                throw IllegalArgumentException("Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: BIOMETRIC_WEAK")
            }
            // With the next two checks, negativeButtonText must be non-empty exactly when
            // deviceCredentialAllowed is false; any mismatch throws IllegalArgumentException
            // before a prompt exists.
            val deviceCredentialAllowed = androidx.biometric.c_2.a(authenticators)
            if (TextUtils.isEmpty(negativeButtonText) && !deviceCredentialAllowed) {
                throw IllegalArgumentException("Negative text must be set and non-empty.")
            }
            if (!TextUtils.isEmpty(negativeButtonText) && deviceCredentialAllowed) {
                throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
            }
            // The prompt gets a new single-thread executor, so BiometricAuthCallback runs off the
            // main thread; its success path posts back through a main-looper Handler.
            val promptInfo: BiometricPrompt.d_2 = BiometricPrompt.d_2(title, negativeButtonText, true, authenticators)

            // コールバック設定
            val biometricPrompt: BiometricPrompt = BiometricPrompt(this, Executors.newSingleThreadExecutor(), BiometricAuthCallback(this))

            // 生体認証プロンプトを表示
            val clientFragmentManager = biometricPrompt.a
            // The first two branches only log, so no prompt appears and no callback fires.
            if (clientFragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            } else if (clientFragmentManager.U()) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            } else {
                val fragmentManager = biometricPrompt.a
                // A new e_2 is created and committed under this tag only when H returns null, so
                // an existing one is reused.
                var biometricFragment = fragmentManager.H("androidx.biometric.BiometricFragment") as androidx.biometric.e_2?
                if (biometricFragment == null) {
                    biometricFragment = androidx.biometric.e_2()
                    val transaction = androidx.fragment.app.b_2(fragmentManager)
                    transaction.d(0, biometricFragment, "androidx.biometric.BiometricFragment", 1)
                    transaction.g()
                    fragmentManager.B(true)
                    fragmentManager.J()
                }
                // A null k() only logs, so promptInfo never reaches f0.
                val activity = biometricFragment.k()
                if (activity == null) {
                    Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
                } else {
                    val promptViewModel = biometricFragment.f0
                    promptViewModel.f = promptInfo
                    promptViewModel.g = null
                    if (biometricFragment.q0()) {
                        biometricFragment.f0.k = biometricFragment.x(R.string.confirm_device_credential_password)
                    } else {
                        biometricFragment.f0.k = null
                    }
                    // Exactly one launch path runs: the first also sets f0.n, the second delays
                    // g_2 by 600 ms on e0, the third calls x0() at once.
                    if (biometricFragment.q0() && androidx.biometric.p_2(androidx.biometric.p_2.c_2(activity)).a() != 0) {
                        biometricFragment.f0.n = true
                        biometricFragment.s0()
                    } else if (biometricFragment.f0.p) {
                        biometricFragment.e0.postDelayed(androidx.biometric.e_2.g_2(biometricFragment), 600L)
                    } else {
                        biometricFragment.x0()
                    }
                }
            }
        } else {
            requireBinding().passcodeView.binding.mainContainer.editText.requestFocus()
        }
    }

    override fun o0(): Dialog {
        viewModel.attach(this)

        UiUtils.sendEventFromFragment(this, AnalyticsEvent.APPSECURITY_PASSCODE_SCREEN)

        val dialog = Dialog(requireActivity())

        val fragmentBinding = ViewDataBinding.g(R_2 ?: Y(null), R.layout.fragment_app_auth, null, false, null) as PasscodeBinding2

        fragmentBinding.q(this)
        fragmentBinding.setViewModel(viewModel)

        dialog.setContentView(fragmentBinding.j)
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

        requireBinding().closeButton.setOnClickListener(ViewClickHandler(dialog, 1))
        // PasscodeCheckCallback gets this dialog for its success path.
        requireBinding().passcodeView.setOnInputCompletedListener(PasscodeCheckCallback(this, dialog))

        return dialog
    }

    /**
     * Throws IllegalStateException before o0 has run or after L() has cleared the binding.
     */
    fun requireBinding(): PasscodeBinding2 = checkNotNull(binding)

}
