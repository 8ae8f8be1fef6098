/*
 * Drives MainActivity's Menu tab under a paused looper, with a StubServer rule supplying accounts.
 * menuTab selects the tab and waits for the resumed MenuFragment; click taps a row of a chosen
 * RecyclerView by adapter position and drains the main looper. One test checks where each link row
 * leads. Outside pages get a view intent, terms and privacy open CommonWebViewActivity with a url
 * extra, and the licence row opens LicenseActivity loading the bundled page. The other test logs
 * in, confirms log out, and checks that the stored token and mail address are removed and that the
 * server no longer accepts the token.
 */
package app.brarilix.menu

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlertDialogFragment
import app.main.TabKind
import app.menuitem.AboutMenuItem
import app.menuitem.AccountMenuItem
import app.menuitem.LinksMenuItem
import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity
import jp.co.dradano.app.brarilix.android.ui.license.LicenseActivity
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import testing.idleUntil

/** The Menu tab: its links (A31) and log out with a confirmation (A17). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MenuFragmentTest {

    @get:Rule val stub = StubServer()

    private fun menuTab(): Pair<MainActivity, MenuFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With the looper paused, work posted during setup runs only when the looper is idled, so
        // it is drained before the tab is selected.
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.bottomTabs.getTab(TabKind.MENU.ordinal)!!.select()
        // The fragment is looked up only once it is resumed; single below fails the test if there
        // is no MenuFragment or more than one.
        idleUntil { activity.supportFragmentManager.fragments.any { it is MenuFragment && it.isResumed } }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
    }

    /** Clicks the row at [position] of the menu list [id]. */
    private fun click(fragment: MenuFragment, id: Int, position: Int) {
        val list = fragment.requireView().findViewById<RecyclerView>(id)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then fails the test.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuLinksOpenTheirPages() {
        val (activity, fragment) = menuTab()
        // Each item's ordinal is used as its position in preferenceRecycler, mapped to the address
        // its view intent must carry.
        val outside = mapOf(
            LinksMenuItem.HOME_PAGE_ITEM to "https://www.eshop.example/shop/",
            LinksMenuItem.JOB_INFO to "https://jobs.store.example",
            LinksMenuItem.INSTAGRAM_ITEM to "https://www.instagram.com/example_store/",
            LinksMenuItem.FACEBOOK_ITEM to "https://m.facebook.com/example.store/",
        )
        for ((item, url) in outside) {
            click(fragment, R.id.preferenceRecycler, item.ordinal)
            // nextStartedActivity takes the intent off the shadow's queue, so each click is
            // checked against its own intent.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(url, started.dataString)
        }
        // The about row is in myAccountRecycler, not the links list.
        click(fragment, R.id.myAccountRecycler, AboutMenuItem.ABOUT_KOHNAN_PAY_ITEM.ordinal)
        assertEquals("https://www.store.example/pay/", shadowOf(activity).nextStartedActivity.dataString)

        // These two pages open inside the app, with the address passed as the url extra.
        val inApp = mapOf(
            LinksMenuItem.TERMS_OF_SERVICE_ITEM to "https://www.store.example/pre/appkiyaku/220307_kiyaku_app_mobile_mbapptokuten.html",
            LinksMenuItem.PRIVACY_POLICY_ITEM to "https://www.store.example/pre/appkiyaku/220311_privacy02.html",
        )
        for ((item, url) in inApp) {
            click(fragment, R.id.preferenceRecycler, item.ordinal)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(CommonWebViewActivity::class.java.name, started.component?.className)
            assertEquals(url, started.getStringExtra("url"))
        }

        // licences: LicenseActivity shows the licences page of the app's assets
        click(fragment, R.id.preferenceRecycler, LinksMenuItem.OPEN_SOURCE_LICENSE_ITEM.ordinal)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LicenseActivity::class.java.name, started.component?.className)
        // LicenseActivity is started from the captured intent so the test can check what its
        // WebView loads.
        val license = Robolectric.buildActivity(LicenseActivity::class.java, started).setup().get()
        val webView = license.findViewById<WebView>(R.id.licenseView)
        assertEquals("file:///android_asset/licenses.html", shadowOf(webView).lastLoadedUrl)
        // Opening the asset shows the page the WebView points at is packaged; a missing file
        // throws and fails the test.
        license.assets.open("licenses.html").close()
    }

    @Test
    fun logoutAfterConfirmationForgetsTheAccount() {
        // An account and a live login token on StubServer give log out a session to end on the
        // server.
        stub.server.addAccount("menu@example.com", "Passw0rd1", "09011116666")
        val token = stub.logIn("menu@example.com", "Passw0rd1")
        val preferences = PreferencesRepositoryImpl(RuntimeEnvironment.getApplication())
        // The mail address is stored first so the test can see log out remove it as well.
        runBlocking {
            preferences.putString("menu@example.com", PreferenceKey.KEY_MAIL_ADDRESS)
        }

        val (activity, fragment) = menuTab()
        // The test counts guidance row positions over the items whose loginState is not 3, so the
        // log out row's position is its index in that filtered list.
        val loggedIn = AccountMenuItem.values().filter { it.loginState != 3 }
        click(fragment, R.id.guidanceRecycler, loggedIn.indexOf(AccountMenuItem.LOGOUT_ITEM))
        // Tapping log out must show the dialog tagged logout, with string wm001 as its message;
        // its positive button starts the log out.
        val confirm = fragment.childFragmentManager.findFragmentByTag("logout") as AlertDialogFragment
        assertEquals(activity.getString(R.string.wm001), confirm.getBuilder().message)
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The stored values are cleared after the click returns, so the test polls until both are
        // gone.
        idleUntil {
            preferences.getString(PreferenceKey.KEY_ACCESS_TOKEN, null) == null &&
                preferences.getString(PreferenceKey.KEY_MAIL_ADDRESS, null) == null
        }
        assertNull(preferences.getString(PreferenceKey.KEY_ACCESS_TOKEN, null))
        assertNull(preferences.getString(PreferenceKey.KEY_MAIL_ADDRESS, null))
        // loginStatus turning false shows the fragment itself registered the log out.
        assertEquals(false, fragment.loginStatus.value)
        // the stand-in logged the token out: it no longer opens the card
        assertEquals("ERR_VW_001", stub.post("card/info", """{"token":"$token"}""").getString("errorCode"))
    }
}
