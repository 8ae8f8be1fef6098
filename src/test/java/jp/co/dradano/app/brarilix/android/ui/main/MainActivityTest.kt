/*
 * Launches MainActivity with a paused main looper and switches tabs through the bottom bar, idling
 * after each step. page finds a tab's fragment by the tag that FragmentStateAdapter gives it, so
 * the tests read each screen without holding references to it. The coupon test calls the coupon
 * WebView client directly with native: and web URLs. It then reads what the WebView last loaded or
 * what the activity last started.
 */
package jp.co.dradano.app.brarilix.android.ui.main

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import app.brarilix.menu.MenuFragment
import android.location.Location
import app.coupon.CouponFragment
import app.coupon.CouponWebViewClient
import jp.quavalor.popinfo.sdk.Popinfo
import jp.quavalor.popinfo.sdk.PopinfoJobs
import jp.quavalor.popinfo.sdk.device.CapabilityChecker
import app.main.TabKind
import app.ui.home.HomeFragment
import brirevik.CardOptionFragment
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.main.shop.ShopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import testing.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The main screen as Splash starts it: the five tabs, each showing its screen; the Shop tab (A23) and the
 * Coupon tab (A24) load their pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PopinfoJobs::class])
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTest {

    @get:Rule val stub = StubServer()

    /**
     * In PAUSED mode posted work runs only when the main looper is idled, so each launch and each
     * tab change ends with this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** The page of [kind] as the tab pager holds it (FragmentStateAdapter tags pages "f" + item id). */
    private fun page(activity: MainActivity, kind: TabKind): Fragment? =
        activity.supportFragmentManager.findFragmentByTag("f${kind.ordinal}")

    private fun select(activity: MainActivity, kind: TabKind) {
        // checkNotNull fails with an exception if no tab exists at the enum's ordinal.
        checkNotNull(activity.binding.bottomTabs.getTab(kind.ordinal)).select()
        idle()
    }

    @Test
    fun fiveTabsEachShowTheirScreen() {
        val activity = launch()
        assertEquals(5, activity.binding.bottomTabs.binding.tabLayout.tabCount)
        assertEquals(TabKind.HOME, activity.viewModel.pendingAction.value)
        val screens = mapOf(
            TabKind.HOME to HomeFragment::class.java,
            TabKind.KOHNAN_PAY to CardOptionFragment::class.java,
            TabKind.SHOP to ShopFragment::class.java,
            TabKind.COUPON to CouponFragment::class.java,
            TabKind.MENU to MenuFragment::class.java,
        )
        // The order starts with Pay and ends with HOME, so each tab, including the starting one,
        // is selected after a different tab.
        for (kind in listOf(TabKind.KOHNAN_PAY, TabKind.SHOP, TabKind.COUPON, TabKind.MENU, TabKind.HOME)) {
            select(activity, kind)
            assertEquals(kind, activity.viewModel.pendingAction.value)
            assertEquals(kind.ordinal, activity.binding.tabViewPager.currentItem)
            val shown = checkNotNull(page(activity, kind))
            // The page must be the expected fragment type and also resumed, not merely created.
            assertTrue("$kind shows $shown", screens.getValue(kind).isInstance(shown) && shown.isResumed)
            // A height above 0 shows that the page was laid out inside the pager.
            assertTrue("$kind page is ${shown.requireView().height} px high", shown.requireView().height > 0)
        }

        // a start asking for the coupons opens on the Coupon tab
        val intent = Intent(activity, MainActivity::class.java).putExtra("intent_key_open_coupon", true)
        // A second activity built with intent_key_open_coupon starts on the Coupon tab without any
        // tab being selected.
        val coupons = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
        assertEquals(TabKind.COUPON, coupons.viewModel.pendingAction.value)
        assertEquals(TabKind.COUPON.ordinal, coupons.binding.tabViewPager.currentItem)
    }

    @Test
    fun shopTabLoadsTheStoreMapAndAsksForLocation() {
        val activity = launch()
        select(activity, TabKind.SHOP)
        val shop = page(activity, TabKind.SHOP) as ShopFragment
        assertEquals(ShopFragment.URL, shadowOf(shop.binding.webView).lastLoadedUrl)
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    @Test
    fun couponTabLoadsTheCouponPageAndAnswersNativeCalls() {
        val activity = launch()
        // The coupon page is read before its tab is selected. Its URL is checked again after
        // selection, which shows that selecting the tab loads no other page.
        val coupon = page(activity, TabKind.COUPON) as CouponFragment
        val webView = coupon.binding.webView
        val url = "https://coupon.popinfo.jp/coupon_html/YOUR_POPINFO_SID/1.0/?sid=YOUR_POPINFO_SID&dtype=a"
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        select(activity, TabKind.COUPON)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // native: calls are answered to the page's named callbacks (the popinfo id once the start has registered it)
        PopinfoJobs.run(activity.application)
        idle()
        assertNotNull(Popinfo.getPopinfoId(activity))
        val client = CouponWebViewClient(coupon)
        // A true result means the client handled the native: URL itself and answered by loading a
        // javascript: call into the page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "native://popinfoId?callback=onId"))
        assertEquals("javascript:onId(\"${Popinfo.getPopinfoId(activity)}\")", shadowOf(webView).lastLoadedUrl)
        // With no saved location, the client calls the error callback with no arguments.
        assertTrue(client.shouldOverrideUrlLoading(webView, "native://location?callback=onLoc&error=onErr"))
        assertEquals("javascript:onErr()", shadowOf(webView).lastLoadedUrl)
        // Once a location is saved, the success callback receives latitude and then longitude;
        // only the start of that call is compared.
        CapabilityChecker.saveLatestLocation(activity, Location("gps").apply { latitude = 34.5; longitude = 135.25; time = 0L })
        assertTrue(client.shouldOverrideUrlLoading(webView, "native://location?callback=onLoc&error=onErr"))
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:onLoc(34.5, 135.25, \""))

        // map links open outside the app; other links stay in the page
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://maps.google.com/?q=store"))
        // A map link is handed to another activity, while a link on the coupon host returns false
        // so that the WebView loads it itself.
        assertEquals("https://maps.google.com/?q=store", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "https://coupon.popinfo.jp/detail"))
    }
}
