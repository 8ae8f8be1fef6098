package app.di;

import dialog.DialogFactory;
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment;
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment;
import viewmodel.ViewModelFactories;

public final class MainFragmentInjector extends BaseService {
    public final SingletonComponentImpl singletonComponent;

    public final RetainedComponentImpl retainedComponent;

    public MainFragmentInjector(SingletonComponentImpl singletonComponent,
                                RetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final void injectFragment(DialogFactory dialogFactory) {
        dialogFactory.apiClientHolder = singletonComponent.sessionProvider.get();
    }

    @Override
    public final void injectOtherFragment1() {

    }

    @Override
    public final void injectOtherFragment2() {

    }

    @Override
    public final void injectOtherFragment3() {

    }

    @Override
    public final void injectOtherFragment4() {

    }

    @Override
    public final void injectOtherFragment5() {

    }

    @Override
    public final void injectOtherFragment6() {

    }

    @Override
    public final void injectOtherFragment7() {

    }

    @Override
    public final void injectOtherFragment8() {

    }

    @Override
    public final void injectMyStoreSettingsFragment(MyStoreSettingsFragment myStoreSettingsFragment) {
        myStoreSettingsFragment.splashUseCase = singletonComponent.cardServiceProvider.get();
        myStoreSettingsFragment.myStoreSettingsUseCase = singletonComponent.accountProvider.get();
    }

    @Override
    public final void injectTutorialFragment(TutorialFragment tutorialFragment) {
        tutorialFragment.factory = singletonComponent.cardServiceProvider.get();
    }

    @Override
    public final ViewModelFactories.Inputs fragmentViewModelBuilder() {
        return retainedComponent.viewModelBuilder();
    }
}
