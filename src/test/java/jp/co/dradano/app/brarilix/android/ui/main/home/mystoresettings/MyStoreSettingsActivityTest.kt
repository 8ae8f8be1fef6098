/*
 * Opens the my-store settings screen and checks the store list and what choosing a store does. The
 * application's alnovanStores is filled from the server after launch, so the test waits for it. It
 * then calls a MyStoreWebViewClient over the fragment with a set-store URL. It waits for the
 * preference write before checking the application's errorState and that the activity is
 * finishing.
 */
package jp.co.dradano.app.brarilix.android.ui.main.home.mystoresettings

import android.os.Looper
import app.preference.PreferenceKey
import hilt.fragment.MyStoreWebViewClient
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.idleUntil
import testing.StubServer

/**
 * A25 from the menu: the store list comes from the stand-in's static JSON, the page's link saves the chosen
 * store's code, tells Home (errorState) and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyStoreSettingsActivityTest {

    @get:Rule val stub = StubServer()

    @Test
    fun choosingAStoreSavesItsCode() {
        val activity = Robolectric.buildActivity(MyStoreSettingsActivity::class.java).setup().get()
        val app = activity.application as MainApplication
        // The list is loaded asynchronously, so the test polls until the application's value is
        // set.
        idleUntil { app.alnovanStores.value != null }
        // Only stores whose excludeFromDisplay is not true are counted, so null counts as shown;
        // the server's list gives three of those.
        assertEquals(3, app.alnovanStores.value!!.count { it.excludeFromDisplay != true })

        val fragment = activity.supportFragmentManager
            .findFragmentById(R.id.my_store_settings_fragment) as MyStoreSettingsFragment
        val webView = fragment.getBinding().webView
        // A new client is built over the fragment and its web view and called with the link a page
        // would follow; the store id comes from the store_id query.
        MyStoreWebViewClient(fragment, webView)
            .shouldOverrideUrlLoading(webView, "https://www.store.example/app/mystore/set?store_id=103")
        val settings = fragment.myStoreSettingsUseCase.preferences
        // The save is asynchronous, so the cached value is polled until it reads 103.
        idleUntil { settings.getCachedString(PreferenceKey.KEY_MY_STORE_CODE) == "103" }
        assertEquals("103", settings.getCachedString(PreferenceKey.KEY_MY_STORE_CODE))
        assertEquals(true, app.errorState.value)
        assertTrue(activity.isFinishing)
    }
}
