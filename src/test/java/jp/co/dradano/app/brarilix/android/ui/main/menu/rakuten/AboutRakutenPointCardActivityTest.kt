/*
 * Checks two actions on the point-card about screen. Tapping the card view starts a browser VIEW
 * Intent for the help page. Tapping the log-out row shows a confirmation dialog fragment, and
 * confirming it finishes the activity.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.AboutRakutenPointCardBindingBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A30: the point-card about screen opens its help page, and its log-out, once confirmed, closes it. */
@RunWith(RobolectricTestRunner::class)
class AboutRakutenPointCardActivityTest {

    @Test
    fun helpLinkAndConfirmedLogout() {
        val activity = Robolectric.buildActivity(AboutRakutenPointCardActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The layout is inflated through data binding, so its binding is taken from the first
        // child of the content view.
        val binding = checkNotNull(DataBindingUtil.getBinding<AboutRakutenPointCardBindingBase>(content))

        binding.cardView.performClick()
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("https://pointcard.valvilio.co.jp/link/help/", help.dataString)

        binding.linearLayout.performClick()
        // The dialog fragment is added by a fragment transaction, so it can only be found by its
        // tag after the looper has been idled.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog: Dialog = (activity.supportFragmentManager.findFragmentByTag("rakuten_logout") as DialogFragment).requireDialog()
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button of the log-out dialog finishes the activity once the looper runs.
        assertTrue(activity.isFinishing)
    }
}
