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

class BiometricAuthCallback(private val fragment: DialogFactory) : BiometricPrompt.a_2() {
    override fun a(errCode: Int, errString: CharSequence) {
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
        DialogFactory.authCallback?.k(false)
    }

    override fun b() {
        Log.d(DialogFactory.TAG, "authentication failed")

        UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.APPAUTHC_TOUCHID_UNSUCCESS_SCREEN)

        DialogFactory.authCallback?.k(false)
    }

    override fun c(result: BiometricPrompt.b_2) {
        Log.d(DialogFactory.TAG, "authentication succeeded: type[${result.b}]")

        UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.APPAUTHC_BIOMETRICS_SUCCESS)

        fragment.viewModel.onAuthenticated()

        // Success never calls authCallback; the follow-up e_2 is posted to the main looper after
        // 300 ms.
        Handler(fragment.b0().mainLooper)
                .postDelayed(androidx.activity.e_2(fragment, 3), 300L)
    }

}
