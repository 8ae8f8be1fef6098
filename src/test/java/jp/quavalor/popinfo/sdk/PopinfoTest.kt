package jp.quavalor.popinfo.sdk

import android.os.Looper
import androidx.fragment.app.Fragment
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubserver.ApiStubServer

/**
 * The notification part from the app's start: MainApplication initialises it, the terms' agree button starts it
 * (ClickHandler -> Popinfo.start), its JobScheduler work (PopinfoJobs) talks to the stand-in's popinfo hosts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PopinfoJobs::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PopinfoTest {

    private lateinit var server: ApiStubServer

    @Before
    fun startServer() {
        PopinfoJobs.clear()
        server = ApiStubServer.start()
        System.setProperty("app.server.base", server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty("app.server.base")
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun current(activity: SplashActivity): Fragment =
        checkNotNull(activity.navHostFragment.childFragmentManager.primaryNavigationFragment)

    /** Tutorial, then the agree button on the terms, which starts popinfo; returns the splash screen. */
    private fun agree(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (current(activity) as TutorialFragment).requiredBinding.nextButton.performClick()
        idleUntil { activity.navHostFragment.navController.currentDestination?.id == R.id.agreement }
        (current(activity) as AgreementFragment).binding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** P2: the agree button starts popinfo: temporary id, id_register and id_activate, popinfo id saved. */
    @Test
    fun startRegistersThePopinfoId() {
        val activity = agree()
        val tempId = PopinfoPrefs.getUserId(activity)
        assertNotNull(tempId)
        assertTrue(PopinfoJobs.pending().contains("jp.quavalor.popinfo.sdk.action.GET_POPINFO_ID"))

        PopinfoJobs.run(activity.application)
        shadowOf(Looper.getMainLooper()).idle()

        val popinfoId = Popinfo.getPopinfoId(activity)
        assertNotNull(popinfoId)
        val user = server.popinfoUsers().single()
        assertEquals(popinfoId, user["popinfo_id"])
        assertEquals(true, user["active"])
        // the callback (popinfo id received) moves the splash on to my store
        idleUntil { activity.navHostFragment.navController.currentDestination?.id == R.id.my_store }
        assertEquals(R.id.my_store, activity.navHostFragment.navController.currentDestination?.id)
    }
}
