/*
 * Activity-level component built by ActivitySubcomponentImpl. It fills fields on the splash and
 * security settings activities from the singleton component's cached providers, and hands out
 * fragment builders that point back at itself. It also assembles Hilt's view model factory setup
 * from the application (taken from the context module), a set of view model class names, and a new
 * ViewModelCImpl bound to the retained component. The other inject hooks set nothing. Everything
 * it hands out shares the singleton component, so use cases are the same instances across
 * activities and fragments.
 */
package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.app.Application;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity;
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity;

public final class RetainedComponentImpl extends BaseActivity {
    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl retainedComponent;

    /**
     * Lets the fragment builder link back to this activity component.
     */
    public final RetainedComponentImpl self = this;

    public RetainedComponentImpl(SingletonComponentImpl singletonComponent,
                                 ApplicationComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;

    }

    @Override
    public final void inject() {

    }

    @Override
    public final void injectAlnovanUserSegmentsActivity() {

    }

    @Override
    public final void injectAvailable() {

    }

    @Override
    public final void injectActivity() {

    }

    @Override
    public final void injectSmsAuthActivity() {

    }

    @Override
    public final void onInjected() {

    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Class names of the view models known to this component
        List list = new ArrayList<>(31);
        // There are 31 names, which matches the list's starting capacity; adding a view model
        // means adding its fully qualified class name here.
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.appauth.AppAuthViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.coupon.CouponViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.MainViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.MenuViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.security.PasscodeSettingsViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.main.shop.ShopViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.splash.SplashViewModel");
        list.add("jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialViewModel");
        // Picks the smallest set for the size: no names give an empty set and one name gives a
        // singleton. The 31 names here land in an unmodifiable HashSet, which also drops any
        // duplicate names.
        Set set = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        // The view model builder gets the retained component, not this activity component, so view
        // model dependencies come from the singleton and retained levels.
        ViewModelCImpl viewModelComponent = new ViewModelCImpl(singletonComponent, retainedComponent);
        // The application object comes from the singleton component's context module.
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, set, viewModelComponent);
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Passing self lets each fragment injector reach back to this component's view model
        // factory setup.
        return new FragmentComponentImpl(singletonComponent, retainedComponent, self);
    }

    @Override
    public final void injectSecuritySettingsActivity(SecuritySettingsActivity securitySettingsActivity) {
        // Index 0 binding: an AuthStatusScope built on the shared preferences.
        securitySettingsActivity.useCase = singletonComponent.settingsProvider.get();
    }

    @Override
    public final void injectSplashActivity(SplashActivity splashActivity) {
        // Index 2 binding: the SplashUseCase that the tutorial and store settings fragments also
        // receive.
        splashActivity.splashUseCase = singletonComponent.cardServiceProvider.get();
    }
}
