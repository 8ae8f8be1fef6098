package jp.co.dradano.app.brarilix.android.ui.splash

import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A first start: SplashActivity in MainApplication opens on the tutorial, whose pager shows its three pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SplashActivityTest {

    @Test
    fun firstStartShowsTheTutorialPages() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.tutorial, activity.navHostFragment.navController.currentDestination?.id)
        val tutorial = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as TutorialFragment
        assertEquals(3, tutorial.requiredBinding.viewPager.adapter?.count)
    }
}
