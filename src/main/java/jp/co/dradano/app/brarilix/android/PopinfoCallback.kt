/*
 * Moves the splash screen past the agreement page when popinfo's opt-in ends.
 */
package jp.co.dradano.app.brarilix.android

import android.content.Context
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.quavalor.popinfo.sdk.callback.PopinfoBaseCallback

/**
 * popinfo のコールバック（AndroidManifest の meta-data POPINFO_CALLBACK_CLASS で指定）:
 * 利用規約の同意で popinfo を開始した後、オプトインが終わったら起動画面を自店舗の選択へ進める
 */
class PopinfoCallback : PopinfoBaseCallback() {

    override fun onOptInEnded(context: Context, isPushEnabled: Boolean, isLocationEnabled: Boolean) {
        // Does nothing for any other context, or once the agreement page is left, so a repeat
        // notification cannot call onAgreed twice.
        val activity = context as? SplashActivity ?: return
        if (activity.navHostFragment.navController.currentDestination?.id == R.id.agreement) {
            activity.onAgreed()
        }
    }
}
