/*
 * Walks the first-run flow of SplashActivity through its navigation graph: tutorial, terms,
 * my-store choice, then the main screen. Each step writes a finished flag to the splash use case's
 * settings, and the test polls those flags to know a step is done. The flags and the store code
 * persist, so a second SplashActivity skips onboarding. The looper is paused, so navigation and
 * saves happen only when it is idled or polled.
 */
package jp.co.dradano.app.brarilix.android.ui.splash

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.preference.PreferenceKey
import app.splash.agreement.ScrollToBottomListener
import hilt.fragment.MyStoreWebViewClient
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment
import jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher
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
 * A1 and A25 from the start: tutorial, terms (agree enabled once the page is at its end), my store from the
 * stand-in's store list, then the main screen with the flags and the store code saved; a second start goes
 * straight to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OnboardingTest {

    /**
     * Supplies the server that the app's store list is read from.
     */
    @get:Rule val stub = StubServer()

    /**
     * The fragment on screen is the nav host's primary navigation fragment; it changes with each
     * navigation step.
     */
    private fun current(activity: SplashActivity): Fragment =
        checkNotNull(activity.navHostFragment.childFragmentManager.primaryNavigationFragment)

    @Test
    fun firstRunThenSecondStart() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The start destination is chosen asynchronously, so the looper must be idled before the
        // first check.
        shadowOf(Looper.getMainLooper()).idle()
        val nav = activity.navHostFragment.navController
        val settings = activity.splashUseCase.settings

        // tutorial -> terms
        assertEquals(R.id.tutorial, nav.currentDestination?.id)
        (current(activity) as TutorialFragment).requiredBinding.nextButton.performClick()
        // The tutorial flag is saved before the move to the terms page, and polling for it also
        // lets the navigation run.
        idleUntil { settings.getBoolean(PreferenceKey.KEY_IS_TUTORIAL_FINISHED) }
        assertEquals(R.id.agreement, nav.currentDestination?.id)
        assertTrue(settings.getBoolean(PreferenceKey.KEY_IS_TUTORIAL_FINISHED))

        // terms: agree is off until the page is at its end
        val agreement = current(activity) as AgreementFragment
        assertEquals(false, agreement.binding.nextButton.visible.value)
        // Calling the listener directly stands in for the WebView reporting its end, which
        // Robolectric does not render; this enables agree.
        ScrollToBottomListener(agreement).onScrollChanged()
        assertEquals(true, agreement.binding.nextButton.visible.value)
        agreement.binding.nextButton.performClick()
        // agreeing starts popinfo; its opt-in ends
        PopinfoCallbackDispatcher.dispatchOptInEnded(activity)
        idleUntil { settings.getBoolean(PreferenceKey.KEY_IS_AGREEMENT_FINISHED) }
        assertEquals(R.id.my_store, nav.currentDestination?.id)
        assertTrue(settings.getBoolean(PreferenceKey.KEY_IS_AGREEMENT_FINISHED))

        // my store: the store list comes from the stand-in's static JSON; the page's link chooses a store
        val app = activity.application as MainApplication
        // The store list loads into the application's live data; the first entry has store id 101.
        idleUntil { app.alnovanStores.value != null }
        assertEquals("101", app.alnovanStores.value!!.first().storeId)
        val myStore = current(activity) as MyStoreSettingsFragment
        val webView: WebView = myStore.getBinding().webView
        // A URL whose store_id query is 102 is handled by the client instead of loading, and this
        // saves store code 102 and the finished flag.
        MyStoreWebViewClient(myStore, webView)
            .shouldOverrideUrlLoading(webView, "https://www.store.example/app/mystore/set?store_id=102")
        idleUntil {
            settings.getCachedString(PreferenceKey.KEY_MY_STORE_CODE) == "102" &&
                settings.getBoolean(PreferenceKey.KEY_IS_MY_STORE_SETTING_FINISHED)
        }
        assertEquals("102", settings.getCachedString(PreferenceKey.KEY_MY_STORE_CODE))
        assertTrue(settings.getBoolean(PreferenceKey.KEY_IS_MY_STORE_SETTING_FINISHED))
        // Drains the started Intents until MainActivity; first throws if the sequence ends with no
        // match, so a missing start fails here.
        val main = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == MainActivity::class.java.name }
        assertTrue(main.getBooleanExtra("intent_key_open_user_segment_setting", false))
        assertTrue(activity.isFinishing)

        // a second start skips onboarding
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // toList collects every started Intent, because the main screen may not be the first one.
        val started = generateSequence { shadowOf(second).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == MainActivity::class.java.name })
        assertTrue(second.isFinishing)
    }
}
