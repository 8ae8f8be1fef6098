/*
 * Drives the notification SDK inside MainApplication once popinfo is registered through
 * PopinfoOnboarding. It covers the opt-in permission dialogs, the Alnovan list, message and
 * settings screens, FCM token and push handling, and the privacy screen. Job work is queued by the
 * PopinfoJobs shadow and only runs when PopinfoJobs.run is called, so each test calls it after
 * every step that queues work before reading server or device state. freshInstall before each test
 * and emptyDataStore after it clear state that outlives one test's application.
 */
package jp.quavalor.popinfo.sdk

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.fcm.PopinfoMessagingService
import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanListActivity
import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanMessageActivity
import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanSettings
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.quavalor.popinfo.sdk.baseui.PopinfoNotificationDispatcher
import jp.quavalor.popinfo.sdk.common.EventTrackingDatabase
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs
import jp.quavalor.popinfo.sdk.manager.NotificationChannelManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.StubServer
import testing.idleUntil

/**
 * The notification part's screens and pushes once popinfo has started (PopinfoOnboarding.register()): the Alnovan
 * list/message/settings screens, the opt-in dialogs, the messaging service's token and pushes, privacy control.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PopinfoJobs::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PopinfoPushTest {

    /**
     * The server records popinfo users, their status and settings, and the messages the tests add.
     */
    @get:Rule val stub = StubServer()

    /**
     * Clears the SDK's preferences, event database, local receiver and queued jobs, which would
     * otherwise leak between tests.
     */
    @Before
    fun freshInstall() = PopinfoOnboarding.freshInstall()

    /**
     * Waits for the app's DataStore to finish and empty, so the next test starts with blank
     * preferences.
     */
    @After
    fun emptyDataStore() = PopinfoOnboarding.emptyDataStore()

    /** The permissions the screen asked the system for (the request's intent). */
    private fun requested(activity: Activity): Array<String> {
        // A permission request is recorded as a started-for-result intent with the platform's
        // REQUEST_PERMISSIONS action.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // The same request is also in the plain started-activity queue, so it is popped there too;
        // otherwise a later started() call would read this request instead of the next screen.
        shadowOf(activity).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.action)
        // The !! fails the test if the request lists no permission names.
        return request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
    }

    /** Answers the start's opt-in: the notification permission, then location (and Bluetooth scan), granted. */
    private fun optIn(splash: SplashActivity) {
        // The requests are answered in the order they come: code 3 for the notification permission
        // first, then code 1 for location, matching optInAsksForNotifications.
        for (code in listOf(3, 1)) {
            val asked = requested(splash)
            // The permissions are granted on the application before the result is delivered, so
            // checks made while handling it see them granted.
            shadowOf(splash.application).grantPermissions(*asked)
            // The dialog sits in the platform fragment manager under this tag, and the result is
            // passed to it directly.
            splash.fragmentManager.findFragmentByTag("DialogV23Fragment")
                .onRequestPermissionsResult(code, asked, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED })
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Runs the jobs the opt-in queued, such as sending the user's status to the server.
        PopinfoJobs.run(splash.application)
    }

    /**
     * single() fails unless the server holds exactly one user with this popinfo id.
     */
    private fun status(popinfoId: String?): Map<*, *> =
        stub.server.popinfoUsers().single { it["popinfo_id"] == popinfoId }["status"] as Map<*, *>

    /**
     * Pops the next started intent, checks which activity it targets and builds that activity from
     * it, so the screen gets the same extras it would in the app.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A27: Home's notification button opens the message list; the settings screen (as the menu opens it) shows push on; both close. */
    @Test
    fun notificationScreensFromTheApp() {
        val splash = PopinfoOnboarding.register()
        optIn(splash)
        stub.server.addPopinfoMessage("チラシ", "今週のチラシ", "https://www.store.example/flyer", null)
        // The extra is set to false so MainActivity opens Home and not the user segment setting.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(splash, MainActivity::class.java).putExtra("intent_key_open_user_segment_setting", false)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(R.id.notification_button).performClick()
        val list = started(main, AlnovanListActivity::class.java)
        val listView = list.findViewById<ListView>(android.R.id.list)
        // The list loads in the background, so the test waits until its adapter holds two entries.
        idleUntil { listView.adapter?.count == 2 }
        assertEquals(2, listView.adapter.count)
        list.findViewById<ImageButton>(R.id.popinfo_imgbtn_back).performClick()
        assertTrue(list.isFinishing)

        // Opens settings the same way the app's menu does, through PopinfoUiUtils, so the started
        // intent is read from main.
        PopinfoUiUtils.showPopinfoSettings(main)
        val settings = started(main, AlnovanSettings::class.java)
        assertTrue(settings.findViewById<CheckBox>(R.id.popinfo_enabled_check).isChecked)
        settings.findViewById<ImageButton>(R.id.popinfo_imgbtn_back).performClick()
        assertTrue(settings.isFinishing)
    }

    /** P3: after the terms popinfo asks for the notification permission, then location; refusals end the opt-in with push off. */
    @Test
    fun optInAsksForNotifications() {
        val splash = PopinfoOnboarding.register()
        // Agreement stays incomplete until both permission dialogs have been answered.
        assertFalse(PopinfoPrefs.isAgreementComplete(splash))
        val notification = requested(splash)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), notification.toList())
        splash.fragmentManager.findFragmentByTag("DialogV23Fragment")
            .onRequestPermissionsResult(3, notification, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // Denying notifications leaves push disabled even though the opt-in goes on.
        assertFalse(PopinfoSettingUtils.isPushEnabled(splash))
        // then location and Bluetooth scan, for the store triggers: refused too, the opt-in ends
        val location = requested(splash)
        assertTrue(location.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        splash.fragmentManager.findFragmentByTag("DialogV23Fragment")
            .onRequestPermissionsResult(1, location, IntArray(location.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        // After the second refusal the opt-in is complete and its dialog has been removed.
        assertTrue(PopinfoPrefs.isAgreementComplete(splash))
        assertEquals(null, splash.fragmentManager.findFragmentByTag("DialogV23Fragment"))
    }

    /** P4: a new token from the messaging service is registered with the server with the user's status. */
    @Test
    fun newTokenRegistered() {
        val splash = PopinfoOnboarding.register()
        optIn(splash)
        // the system hands FCM events to the service the manifest declares for them
        val declared = splash.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(splash.packageName), 0)
        assertEquals(PopinfoMessagingService::class.java.name, declared.single().serviceInfo.name)
        val service = Robolectric.buildService(PopinfoMessagingService::class.java).create().get()
        // The token is stored and a registration job is queued; the server sees it only after the
        // jobs run.
        service.onNewToken("fcm-token-1")
        PopinfoJobs.run(splash.application)
        val status = status(Popinfo.getPopinfoId(splash))
        assertEquals("fcm-token-1", status["token"])
        // push_enabled is true because optIn granted the notification permission.
        assertEquals(true, status["push_enabled"])
        assertEquals("fcm-token-1", Popinfo.getToken(splash))
    }

    /** P5: a push becomes a notification on popinfo's channel and a widget update; tapping it shows the message and records the open. */
    @Test
    fun pushNotifiedAndOpened() {
        val splash = PopinfoOnboarding.register()
        optIn(splash)
        // The message is added on the server first, so the push's id matches one the message
        // screen can load.
        val id = stub.server.addPopinfoMessage("特売", "本日限りの特売", "https://www.store.example/sale", null)
        val data = Bundle().apply {
            putString("id", id.toString())
            // The message body is the Base64 of the text's UTF-8 bytes with no line breaks.
            putString("message", Base64.encodeToString("本日限りの特売".toByteArray(), Base64.NO_WRAP))
            putString("has_detail", "true")
            putString("badge", "")  // no count given
        }
        Robolectric.buildService(PopinfoMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        // The widget update has to be queued before the jobs run; afterwards the queue is empty.
        assertTrue(PopinfoJobs.pending().contains("jp.quavalor.popinfo.sdk.intent.UPDATE_WIDGET"))
        PopinfoJobs.run(splash.application)

        val nm = splash.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() requires exactly one posted notification for one push.
        val notification = shadowOf(nm).allNotifications.single()
        assertEquals(NotificationChannelManager.getChannelIdForVersion(splash), notification.channelId)
        assertEquals("本日限りの特売", shadowOf(notification).contentText.toString())

        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PopinfoNotificationDispatcher::class.java.name, tap.component!!.className)
        // Resolving the tap intent confirms the manifest declares the dispatcher, so the system
        // could launch it.
        assertTrue(splash.packageManager.resolveActivity(tap, 0) != null)
        val dispatcher = Robolectric.buildActivity(PopinfoNotificationDispatcher::class.java, tap).setup().get()
        val message = started(dispatcher, AlnovanMessageActivity::class.java)
        // The title is filled after the message loads, so the test waits for it.
        idleUntil { message.findViewById<TextView>(R.id.message_title)?.text?.toString() == "特売" }
        assertEquals("特売", message.findViewById<TextView>(R.id.message_title).text.toString())
        // Exactly one push-open event must be stored, so a duplicate or missing record fails.
        EventTrackingDatabase.getInstance(splash).readableDatabase
            .rawQuery("SELECT name FROM events WHERE name = ?", arrayOf("_S.push.open")).use { assertEquals(1, it.count) }
    }

    /** P7: the settings screen turns push off (sent to the server) and the getters follow. */
    @Test
    fun settingsTurnPushOff() {
        val splash = PopinfoOnboarding.register()
        optIn(splash)
        PopinfoUiUtils.showPopinfoSettings(splash)
        val settings = started(splash, AlnovanSettings::class.java)
        assertTrue(PopinfoSettingUtils.isPushEnabled(settings))
        // A click on the whole row toggles the checkbox and sends the change.
        settings.findViewById<android.view.View>(R.id.popinfo_enabled_check_layout).performClick()
        // The change is saved after the server call returns, so the test waits for the getter.
        idleUntil { !PopinfoSettingUtils.isPushEnabled(settings) }
        assertFalse(PopinfoSettingUtils.isPushEnabled(settings))
        assertFalse(settings.findViewById<CheckBox>(R.id.popinfo_enabled_check).isChecked)
        val user = stub.server.popinfoUsers().single { it["popinfo_id"] == Popinfo.getPopinfoId(splash) }
        // The server's user record is the failure message, which shows the whole record if the
        // setting did not arrive.
        assertEquals(user.toString(), false, (user["settings"] as Map<*, *>)["push_enabled"])
    }

    /** P13: the privacy control screen shows its terms; this app doesn't use privacy control, so an answer leaves the status Accepted. */
    @Test
    fun privacyControlScreen() {
        val splash = PopinfoOnboarding.register()
        // The status is already Accepted right after registration, before the privacy screen has
        // been shown.
        assertEquals(PopinfoPrivacyControlStatus.Accepted, Popinfo.getPrivacyControlStatus(splash))
        val privacy = Robolectric.buildActivity(PopinfoPrivacyControlActivity::class.java).setup().get()
        assertEquals("file:///android_asset/privacy_terms_sample.html",
            shadowOf(privacy.findViewById<WebView>(R.id.popinfo_privacy_control_webview)).lastLoadedUrl)
        // Deny finishes the screen with RESULT_CANCELED, yet the stored status does not change.
        privacy.findViewById<Button>(R.id.popinfo_privacy_control_deny_button).performClick()
        assertTrue(privacy.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacy).resultCode)
        assertEquals(PopinfoPrivacyControlStatus.Accepted, Popinfo.getPrivacyControlStatus(splash))
    }
}
