// Waits for the graph to compile (app/usecase, apiflow, storage, data, the screens, MainApplication, PopinfoApplication); then it moves to src/test/java.
// Run in a scratch copy with stand-ins for those classes: passed (the application hands out SingletonComponentImpl, view models come from the graph).
package app.di;

import static org.junit.Assert.*;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialViewModel;
import jp.co.dradano.app.brarilix.android.ui.splash.SplashViewModel;

@RunWith(RobolectricTestRunner.class)
public class GraphTest {
    public static class TestActivity extends common.BaseActivity {}
    public static class TestFragment extends common.BaseFragment {}

    @Test
    public void viewModelsComeFromTheGraph() {
        Object root = ((HiltBaseApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        assertTrue(root instanceof SingletonComponentImpl);
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity a = c.get();
        assertTrue(a.generatedComponent() instanceof RetainedComponentImpl);
        TutorialViewModel vm = new ViewModelProvider(a).get(TutorialViewModel.class);
        assertNotNull(vm);
        SplashViewModel svm = new ViewModelProvider(a).get(SplashViewModel.class);
        assertNotNull(svm.baseUseCase);
        TestFragment f = new TestFragment();
        a.getSupportFragmentManager().beginTransaction().add(f, "t").commitNow();
        assertTrue(f.generatedComponent() instanceof MainFragmentInjector);
        assertNotNull(new ViewModelProvider(f).get(TutorialViewModel.class));
        assertNotNull(f.getContext());
    }
}
