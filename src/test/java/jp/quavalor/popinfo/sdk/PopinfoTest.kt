package jp.quavalor.popinfo.sdk

import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanListActivity
import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanMessageActivity
import testing.idleUntil
import android.os.Looper
import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsActivity
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import hilt.fragment.MyStoreWebViewClient
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment
import jp.quavalor.popinfo.sdk.common.EventTrackingDatabase
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/**
 * The notification part from the app's start: MainApplication initialises it, the terms' agree button starts it
 * (ClickHandler -> Popinfo.start), its JobScheduler work (PopinfoJobs) talks to the stand-in's popinfo hosts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PopinfoJobs::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PopinfoTest {

    @get:Rule val stub = StubServer()

    @Before
    fun freshInstall() = PopinfoOnboarding.freshInstall()

    @After
    fun emptyDataStore() = PopinfoOnboarding.emptyDataStore()

    /** P1: MainApplication initialises popinfo: its receiver is registered and a resumed screen is tracked. */
    @Test
    fun applicationInitialisesPopinfo() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is PopinfoReceiver })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val db = EventTrackingDatabase.getInstance(app).readableDatabase
        db.rawQuery("SELECT name FROM events WHERE name = ?", arrayOf("_S.app.active")).use {
            assertEquals(1, it.count)
        }
    }

    /** P2: the agree button starts popinfo: temporary id, id_register and id_activate, popinfo id saved. */
    @Test
    fun startRegistersThePopinfoId() {
        val activity = PopinfoOnboarding.agree()
        val tempId = PopinfoPrefs.getUserId(activity)
        assertNotNull(tempId)
        assertTrue(PopinfoJobs.pending().contains("jp.quavalor.popinfo.sdk.action.GET_POPINFO_ID"))

        PopinfoJobs.run(activity.application)
        shadowOf(Looper.getMainLooper()).idle()

        val popinfoId = Popinfo.getPopinfoId(activity)
        assertNotNull(popinfoId)
        val user = stub.server.popinfoUsers().single()
        assertEquals(popinfoId, user["popinfo_id"])
        assertEquals(true, user["active"])
        // the callback (popinfo id received) moves the splash on to my store
        idleUntil { activity.navHostFragment.navController.currentDestination?.id == R.id.my_store }
        assertEquals(R.id.my_store, activity.navHostFragment.navController.currentDestination?.id)
    }

    /** P6: the notifications list downloads the messages into the provider; opening one marks it read. */
    @Test
    fun messagesDownloadedListedAndRead() {
        val splash = PopinfoOnboarding.register()
        stub.server.addPopinfoMessage("セール", "週末セールのお知らせ", "https://www.store.example/sale", null)
        stub.server.addPopinfoMessage("新店舗", "駅前店オープン", "https://www.store.example/open", Popinfo.getPopinfoId(splash))

        PopinfoUiUtils.showPopinfoList(splash)
        val listIntent = shadowOf(splash).nextStartedActivity
        assertEquals(AlnovanListActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(AlnovanListActivity::class.java, listIntent).setup().get()
        val listView = { list.findViewById<ListView>(android.R.id.list) }
        // the stand-in's welcome message and the two added
        idleUntil { listView()?.adapter?.count == 3 }
        assertEquals(3, listView().adapter.count)
        assertEquals(3, PopinfoUtils.getUnreadMessagesCount(list))

        // tapping one opens the message, which marks it read
        val id = PopinfoUtils.getPopinfoAllMessages(list).first { it.title == "新店舗" }.id
        val position = (0 until listView().adapter.count).first { listView().adapter.getItemId(it) == id }
        listView().performItemClick(null, position, id)
        val messageIntent = shadowOf(list).nextStartedActivity
        assertEquals(AlnovanMessageActivity::class.java.name, messageIntent.component!!.className)
        val message = Robolectric.buildActivity(AlnovanMessageActivity::class.java, messageIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("新店舗", message.findViewById<TextView>(R.id.message_title).text.toString())
        assertEquals(2, PopinfoUtils.getUnreadMessagesCount(message))
    }

    /** P8: choosing my store sends the store's segment (key 1662) for the popinfo id. */
    @Test
    fun myStoreSegmentSent() {
        val splash = PopinfoOnboarding.register()
        val app = splash.application as MainApplication
        idleUntil { app.alnovanStores.value != null }
        val store = app.alnovanStores.value!![1]
        val myStore = splash.navHostFragment.childFragmentManager.primaryNavigationFragment as MyStoreSettingsFragment
        val webView: WebView = myStore.getBinding().webView
        MyStoreWebViewClient(myStore, webView)
            .shouldOverrideUrlLoading(webView, "https://www.store.example/app/mystore/set?store_id=" + store.storeId)
        val popinfoId = Popinfo.getPopinfoId(splash)
        idleUntil { stub.server.popinfoSegment(popinfoId, "1662").isNotEmpty() }
        assertEquals(setOf(store.segmentId), stub.server.popinfoSegment(popinfoId, "1662"))
        // read back from the server as the user's segments
        assertTrue(PopinfoUtils.getSegments(app).any { it.values.contains(store.segmentId) })
    }

    /** P9: tracked events are stored and, when the app goes to the background, sent with the popinfo id. */
    @Test
    fun eventsSentOnBackground() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        val splash = PopinfoOnboarding.register(controller)
        assertTrue(Popinfo.trackEvent(splash, "coupon.view", listOf(PopinfoEventItem("id", "77"))))
        PopinfoJobs.clear()
        controller.pause().stop()
        PopinfoJobs.run(splash.application)
        val events = stub.server.popinfoEvents()
        assertTrue(events.toString(), events.any { it["name"] == "coupon.view" && it["popinfo_id"] == Popinfo.getPopinfoId(splash) })
        assertTrue(events.any { it["name"] == "_S.app.background" })
    }

    /** A28: the interest segments screen (opened from the menu) loads its page with the popinfo id. */
    @Test
    fun userSegmentsPageWithThePopinfoId() {
        val splash = PopinfoOnboarding.register()
        val segments = Robolectric.buildActivity(AlnovanUserSegmentsActivity::class.java).setup().get()
        val page = segments.findViewById<WebView>(R.id.web_view)
        assertEquals("https://static.app.example/web/segments/" + Popinfo.getPopinfoId(splash) + "/",
            shadowOf(page).lastLoadedUrl)
    }
}
