package app.di

import androidx.activity.ComponentActivity
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import jp.co.dradano.app.brarilix.android.ui.license.LicenseActivity
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.co.dradano.app.brarilix.android.ui.splash.SplashViewModel
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The graph from the start: MainApplication holds SingletonComponentImpl; the start's screen and its
 * fragment get their fields from it, and the view models the screens ask for come out of HiltViewModelFactory
 * with their injected use case.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class GraphTest {

    @Test
    fun screensGetTheirFieldsAndViewModelsFromTheGraph() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertTrue(app.injected)
        assertTrue(app.generatedComponent() is SingletonComponentImpl)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(splash.generatedComponent() is RetainedComponentImpl)
        val component = app.generatedComponent() as SingletonComponentImpl
        assertSame(component.cardServiceProvider.get(), splash.splashUseCase)
        val tutorial = splash.navHostFragment.childFragmentManager.primaryNavigationFragment as TutorialFragment
        assertSame(splash.splashUseCase, tutorial.splashUseCase)
        assertTrue(viewModelsOf(splash).single() is SplashViewModel)
        viewModelsOf(splash).forEach { assertSame(component.authProvider.get(), it.baseUseCase) }

        // the licence screen's view model too (BaseViewModel, as its binding binds)
        val license = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        assertEquals(1, viewModelsOf(license).size)
        viewModelsOf(license).forEach { assertSame(component.authProvider.get(), it.baseUseCase) }
    }

    /** The view models a screen asked for (its store also holds the fragment manager's). */
    private fun viewModelsOf(screen: ComponentActivity) =
        screen.viewModelStore.keys().mapNotNull { screen.viewModelStore[it] as? BaseViewModel }
}
