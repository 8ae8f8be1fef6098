package app.di

import androidx.lifecycle.ViewModelProvider
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import jp.co.dradano.app.brarilix.android.ui.license.LicenseActivity
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.co.dradano.app.brarilix.android.ui.splash.SplashViewModel
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment
import org.junit.Assert.assertNotNull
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
        assertTrue(app.generatedComponent() is SingletonComponentImpl)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(splash.generatedComponent() is RetainedComponentImpl)
        val component = app.generatedComponent() as SingletonComponentImpl
        assertSame(component.cardServiceProvider.get(), splash.splashUseCase)
        val tutorial = splash.navHostFragment.childFragmentManager.primaryNavigationFragment as TutorialFragment
        assertSame(splash.splashUseCase, tutorial.splashUseCase)
        assertNotNull(ViewModelProvider(splash)[SplashViewModel::class.java].baseUseCase)

        // the licence screen's view model (BaseViewModel) is the graph's, with its use case
        val license = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        assertSame(component.authProvider.get(), ViewModelProvider(license)[BaseViewModel::class.java].baseUseCase)
    }
}
