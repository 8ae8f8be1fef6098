/*
 * Fragment-level component that sets use-case fields on a dialog factory and on fragments from the
 * singleton component's cached providers, and borrows the view model factory setup from its
 * activity component. Because those providers are DoubleCheck-wrapped, every fragment it injects
 * gets the same use-case instances that activities get.
 */
package app.di;

import app.ui.DialogFactory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment;
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment;

public final class MainFragmentInjector extends BaseService {
    public final SingletonComponentImpl singletonComponent;

    public final RetainedComponentImpl retainedComponent;

    public MainFragmentInjector(SingletonComponentImpl singletonComponent,
                                RetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final void inject(DialogFactory dialogFactory) {
        // Index 5 binding: an ApiClientHolder built on the shared preferences.
        dialogFactory.usecase = singletonComponent.sessionProvider.get();
    }

    @Override
    public final void inject() {

    }

    @Override
    public final void injectFragment() {

    }

    @Override
    public final void inject(MyStoreSettingsFragment myStoreSettingsFragment) {
        // Both fields are filled: index 2 gives the SplashUseCase and index 6 gives the
        // MyStoreSettingsUseCase.
        myStoreSettingsFragment.splashUseCase = singletonComponent.cardServiceProvider.get();
        myStoreSettingsFragment.myStoreSettingsUseCase = singletonComponent.accountProvider.get();
    }

    @Override
    public final void inject(TutorialFragment tutorialFragment) {
        tutorialFragment.splashUseCase = singletonComponent.cardServiceProvider.get();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates, so a fragment gets the same set of view model names as its activity.
        return retainedComponent.getHiltInternalFactoryFactory();
    }
}
