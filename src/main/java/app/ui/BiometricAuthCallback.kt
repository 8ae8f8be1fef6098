/*
 * Receives the prompt's results on DialogFactory's single-thread executor: a and b each send
 * analytics and report false through DialogFactory.authCallback, while c sends a success event and
 * marks the view model authenticated.
 */
package app.ui

import android.os.Handler
import android.util.Log
import androidx.biometric.BiometricPrompt
import app.event.AnalyticsEvent
import app.ui.util.UiUtils

class BiometricAuthCallback(private val fragment: DialogFactory) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
        Log.w(DialogFactory.TAG, "error($errCode) $errString")

        // Codes 10 and 13 send the same two cancel events; any other code only logs.
        when (errCode) {
            // ユーザーによるキャンセル
            10 -> {
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.APPSECURITY_TOUCHID_CANCEL)
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.APPAUTHC_TOUCHID_UNSUCCESS_CANCEL)
            }
            // ネガティブボタン押下
            13 -> {
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.APPSECURITY_TOUCHID_CANCEL)
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.APPAUTHC_TOUCHID_UNSUCCESS_CANCEL)
            }
            else -> {
            }
        }

        // Reached for every error code; when no authCallback is registered nothing is reported.
        DialogFactory.authCallback?.postValue(false)
    }

    override fun onAuthenticationFailed() {
        Log.d(DialogFactory.TAG, "authentication failed")

        UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.APPAUTHC_TOUCHID_UNSUCCESS_SCREEN)

        DialogFactory.authCallback?.postValue(false)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        Log.d(DialogFactory.TAG, "authentication succeeded: type[${result.authenticationType}]")

        UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.APPAUTHC_BIOMETRICS_SUCCESS)

        fragment.viewModel.onAuthenticated()

        // The follow-up is posted to the main looper after 300 ms, as on the passcode path.
        Handler(fragment.requireContext().mainLooper)
                .postDelayed(AcceptTermsRunnable(fragment, true, fragment.requireDialog()), 300L)
    }

}
