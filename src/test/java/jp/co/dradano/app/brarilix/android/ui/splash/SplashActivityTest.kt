/*
 * Starts SplashActivity under MainApplication in two states. On a first start it lands on the
 * tutorial destination, and the tutorial pager shows three pages. A logged-in member with all
 * onboarding flags set is passed on to the main screen. After that, the card number and a
 * six-digit PIN for the account are saved in the splash settings.
 */
package jp.co.dradano.app.brarilix.android.ui.splash

import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.StubServer
import testing.idleUntil

/**
 * A first start: SplashActivity in MainApplication opens on the tutorial, whose pager shows its three pages.
 * A start while logged in stores the card number and PIN [L] (A7's fallback).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SplashActivityTest {

    @get:Rule val stub = StubServer()

    @Test
    fun firstStartShowsTheTutorialPages() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling lets the navigation graph pick its start destination before the checks run.
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.tutorial, activity.navHostFragment.navController.currentDestination?.id)
        val tutorial = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as TutorialFragment
        assertEquals(3, tutorial.requiredBinding.viewPager.adapter?.count)
    }

    @Test
    fun startWhileLoggedInStoresTheCard() {
        // addAccount returns the card number assigned to the account, which is compared below with
        // the saved value.
        val card = stub.server.addAccount("splash@example.com", "Passw0rd1", "09011113333")
        stub.logIn("splash@example.com", "Passw0rd1")
        runBlocking {
            val store = PreferencesRepositoryImpl(RuntimeEnvironment.getApplication())
            // All three finished flags are set first, so Splash treats this as a returning start
            // and skips onboarding.
            listOf(PreferenceKey.KEY_IS_TUTORIAL_FINISHED, PreferenceKey.KEY_IS_AGREEMENT_FINISHED,
                PreferenceKey.KEY_IS_MY_STORE_SETTING_FINISHED).forEach { store.putBoolean(true, it) }
        }
        // a returning member: Splash goes on to the main screen and is closed, as on a device
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val settings = splash.get().splashUseCase.settings
        // The activity is kept as its controller so it can be finished and then taken through
        // pause, stop and destroy like on a device.
        idleUntil { splash.get().isFinishing }
        splash.pause().stop().destroy()
        // The card and PIN are saved asynchronously, and they can arrive after Splash is
        // destroyed, so the test polls for the PIN.
        idleUntil { settings.getString(PreferenceKey.PIN_CODE) != null }
        assertEquals(card, settings.getString(PreferenceKey.CARD_NUMBER))
        assertEquals(6, settings.getString(PreferenceKey.PIN_CODE)?.length)
    }
}
