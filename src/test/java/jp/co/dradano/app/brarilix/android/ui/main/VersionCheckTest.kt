package jp.co.dradano.app.brarilix.android.ui.main

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubserver.ApiStubServer
import testing.idleUntil
import testing.StubServer

/**
 * A2: MainActivity, created from the intent Splash starts it with, fetches app_information.json from the stand-in and compares
 * its forced-update version with the app's (3.0.4): a newer one shows the update dialog, whose button opens the
 * store's app page; a newer optional version only lets the user go on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VersionCheckTest {

    @get:Rule val stub = StubServer()

    @After
    fun resetAppVersions() {
        ApiStubServer.setAppVersions(null, null)
    }

    private fun launchMain(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("intent_key_open_user_segment_setting", false)
        return Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
    }

    @Test
    fun forcedUpdateOpensTheStoreOptionalGoesOn() {
        // optional update only: no dialog, the main screen stays
        ApiStubServer.setAppVersions("3.0.4", "3.1.0")
        val optional = launchMain()
        val compared = { ShadowLog.getLogsForTag("MainActivity").any { it.msg == "3.0.4,3.0.4" } }
        idleUntil(compared)
        assertTrue(compared())
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(optional.isFinishing)

        // forced update: the dialog's button opens the store's app page and closes the app
        ApiStubServer.setAppVersions("3.1.0", null)
        val forced = launchMain()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(forced.getString(R.string.force_update_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // (the notification part's opt-in asks for its permission too)
        val store = generateSequence { shadowOf(forced).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("com.android.vending", store.`package`)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details?id="))
        assertTrue(forced.isFinishing)
    }
}
