/*
 * Checks how Home's store-content web view routes link clicks by calling its WebViewClient
 * directly instead of loading pages. A saved my-store code lets Home show that content.
 * MainActivity is then built and idled, and each URL's effect is checked through started
 * activities or the main view model's storeId and pendingAction. A return of true from
 * shouldOverrideUrlLoading means the client handled the link itself; false lets the WebView load
 * it.
 */
package jp.co.dradano.app.brarilix.android.ui.main.home

import android.content.Intent
import android.os.Looper
import app.main.TabKind
import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import app.ui.home.HomeFragment
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.home.mystoresettings.MyStoreSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testing.StubServer

/**
 * A6: the links of Home's store content: a flyer opens CommonWebViewActivity with its url, a store link opens
 * the Shop tab with the store id, the my-store link opens MyStoreSettingsActivity; a link to another host loads as usual.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeWebViewClientTest {

    @get:Rule val stub = StubServer()

    @Test
    fun linksReachTheirScreens() {
        val app = RuntimeEnvironment.getApplication()
        // The my-store code is written before MainActivity starts, and runBlocking makes sure the
        // write has finished first; note the value comes before the key.
        runBlocking { PreferencesRepositoryImpl(app).putString("102", PreferenceKey.KEY_MY_STORE_CODE) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // HomeFragment is expected among MainActivity's fragments once the launch has been idled.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        val webView = home.binding.mystoreBannerLayout.webView
        // The client is taken from Robolectric's shadow, that is, the one Home set on the web
        // view.
        val client = shadowOf(webView).webViewClient
        // Drains every started intent; each call returns only what was started since the previous
        // call.
        fun started() = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // Discards intents from the launch so that later checks see only those the links start.
        started()

        // flyer
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://static.shop-app.example/flyer?url=https%3A%2F%2Fflyer.example%2F102.html"))
        val flyer = started().first { it.component?.className == CommonWebViewActivity::class.java.name }
        assertEquals("https://flyer.example/102.html", flyer.getStringExtra("url"))

        // store -> Shop tab with the store id
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://static.shop-app.example/store?store_id=103"))
        // The tab switch goes through the view model, so the looper is idled before its values are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("103", activity.viewModel.storeId.value)
        // pendingAction holds the tab to open, SHOP here, next to the storeId 103 taken from the
        // query.
        assertEquals(TabKind.SHOP, activity.viewModel.pendingAction.value)

        // my store settings
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://static.shop-app.example/mystore_settings"))
        // The my-store link starts an activity rather than switching tabs, so it is found among
        // the started intents.
        assertTrue(started().any { it.component?.className == MyStoreSettingsActivity::class.java.name })

        // a link to another host loads in the page
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/campaign/1"))
    }
}
