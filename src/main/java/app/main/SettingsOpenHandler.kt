/*
 * Dialog click handler that opens the system app details settings screen for this app's own
 * package, whichever button was pressed, with the new-task flag added to the intent.
 */
package app.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity

internal class SettingsOpenHandler(private val activity: MainActivity) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        activity.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${activity.packageName}")
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }
}
