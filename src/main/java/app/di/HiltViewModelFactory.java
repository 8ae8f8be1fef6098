/*
 * Supplies the map of view model providers, keyed by class name, that Hilt's view model factory
 * reads, and builds each view model on request. The constructor creates one ViewModelSupplier per
 * view model, and each carries the shared SingletonComponentImpl, a back reference to this factory
 * and a fixed index from 0 to 30. getHiltViewModelMap pairs each supplier with its class's fully
 * qualified name. A supplier's get() switches on its index to pick the constructor and the
 * component providers, then assigns any injected fields. Adding a view model means changing four
 * places in step: the field, the constructor index, the map entry and the switch case.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.MapBuilder;
import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel;
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewViewModel;
import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.MainViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.appauth.AppAuthViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.coupon.CouponViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.MenuViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.PasscodeSettingsViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.shop.ShopViewModel;
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetViewModel;
import jp.co.dradano.app.brarilix.android.ui.splash.SplashViewModel;
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementViewModel;
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsViewModel;
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialViewModel;

/**
 * The getHiltViewModelMap override satisfies the Hilt entry-point interface that
 * ViewModelComponent implements, so an instance can be handed wherever Hilt asks for that entry
 * point.
 */
public final class HiltViewModelFactory extends ViewModelComponent {

    /**
     * This is the graph that every supplier draws from. Suppliers also reach it as
     * owner.component, which is the same reference, because the constructor passes one object both
     * here and to every supplier.
     */
    public final SingletonComponentImpl component;

    /**
     * The fields are raw ViewModelSupplier, so they can be put into a map of Provider<ViewModel>
     * without an explicit cast. Their type argument is never fixed, and get() casts each result to
     * T unchecked.
     */
    public ViewModelSupplier aboutRakutenPointCardViewModelProvider;
    public ViewModelSupplier agreementViewModelProvider;
    public ViewModelSupplier appAuthViewModelProvider;
    public ViewModelSupplier baseViewModelProvider;
    public ViewModelSupplier commonWebViewViewModelProvider;
    public ViewModelSupplier couponViewModelProvider;
    public ViewModelSupplier alnovanUserSegmentsViewModelProvider;
    public ViewModelSupplier homeViewModelProvider;
    /**
     * The fields from here through payViewModelProvider build the BrireVik view model classes.
     * Match each field to its class by the map keys below, not by the field name.
     */
    public ViewModelSupplier payAccountRegisterViewModelProvider;
    public ViewModelSupplier payHistoryViewModelProvider;
    public ViewModelSupplier payLoginViewModelProvider;
    public ViewModelSupplier payMailAddressUpdateViewModelProvider;
    public ViewModelSupplier payMemberInfoConfirmViewModelProvider;
    public ViewModelSupplier payMemberInfoRegisterGuidanceViewModelProvider;
    public ViewModelSupplier payMemberInfoRegisterViewModelProvider;
    public ViewModelSupplier payObviLiaViewModelProvider;
    public ViewModelSupplier payPasswordResetRequestViewModelProvider;
    public ViewModelSupplier payPasswordResetViewModelProvider;
    public ViewModelSupplier payPasswordUpdateViewModelProvider;
    public ViewModelSupplier paySignUpViewModelProvider;
    public ViewModelSupplier paySmsAuthViewModelProvider;
    public ViewModelSupplier paySmsPhoneRegisterViewModelProvider;
    public ViewModelSupplier payViewModelProvider;
    public ViewModelSupplier mainViewModelProvider;
    public ViewModelSupplier menuViewModelProvider;
    public ViewModelSupplier myStoreSettingsViewModelProvider;
    public ViewModelSupplier passcodeSettingsViewModelProvider;
    public ViewModelSupplier securitySettingsViewModelProvider;
    public ViewModelSupplier shopViewModelProvider;
    public ViewModelSupplier splashViewModelProvider;
    public ViewModelSupplier tutorialViewModelProvider;

    /**
     * Every supplier receives the same component and this factory as its owner, so all view models
     * draw on one graph. Each index must equal the case in ViewModelSupplier.get that builds the
     * class its field's map key names. Swapping two numbers would make one key hand out a
     * different view model.
     */
    public HiltViewModelFactory(SingletonComponentImpl component, ApplicationComponentImpl retainedComponent) {
        this.component = component;
        aboutRakutenPointCardViewModelProvider = new ViewModelSupplier<>(component, this, 0);
        agreementViewModelProvider = new ViewModelSupplier<>(component, this, 1);
        appAuthViewModelProvider = new ViewModelSupplier<>(component, this, 2);
        baseViewModelProvider = new ViewModelSupplier<>(component, this, 3);
        commonWebViewViewModelProvider = new ViewModelSupplier<>(component, this, 4);
        couponViewModelProvider = new ViewModelSupplier<>(component, this, 5);
        alnovanUserSegmentsViewModelProvider = new ViewModelSupplier<>(component, this, 6);
        homeViewModelProvider = new ViewModelSupplier<>(component, this, 7);
        payAccountRegisterViewModelProvider = new ViewModelSupplier<>(component, this, 8);
        payHistoryViewModelProvider = new ViewModelSupplier<>(component, this, 9);
        payLoginViewModelProvider = new ViewModelSupplier<>(component, this, 10);
        payMailAddressUpdateViewModelProvider = new ViewModelSupplier<>(component, this, 11);
        payMemberInfoConfirmViewModelProvider = new ViewModelSupplier<>(component, this, 12);
        payMemberInfoRegisterGuidanceViewModelProvider = new ViewModelSupplier<>(component, this, 13);
        payMemberInfoRegisterViewModelProvider = new ViewModelSupplier<>(component, this, 14);
        payObviLiaViewModelProvider = new ViewModelSupplier<>(component, this, 15);
        payPasswordResetRequestViewModelProvider = new ViewModelSupplier<>(component, this, 16);
        payPasswordResetViewModelProvider = new ViewModelSupplier<>(component, this, 17);
        payPasswordUpdateViewModelProvider = new ViewModelSupplier<>(component, this, 18);
        paySignUpViewModelProvider = new ViewModelSupplier<>(component, this, 19);
        paySmsAuthViewModelProvider = new ViewModelSupplier<>(component, this, 20);
        paySmsPhoneRegisterViewModelProvider = new ViewModelSupplier<>(component, this, 21);
        // Index 22 builds BrireVikViewModel, which is the class this field is paired with in the
        // map.
        payViewModelProvider = new ViewModelSupplier<>(component, this, 22);
        mainViewModelProvider = new ViewModelSupplier<>(component, this, 23);
        menuViewModelProvider = new ViewModelSupplier<>(component, this, 24);
        myStoreSettingsViewModelProvider = new ViewModelSupplier<>(component, this, 25);
        passcodeSettingsViewModelProvider = new ViewModelSupplier<>(component, this, 26);
        securitySettingsViewModelProvider = new ViewModelSupplier<>(component, this, 27);
        shopViewModelProvider = new ViewModelSupplier<>(component, this, 28);
        splashViewModelProvider = new ViewModelSupplier<>(component, this, 29);
        // 30 is the highest index. A new view model would take 31, and the size passed to
        // newMapBuilder below would have to grow with it.
        tutorialViewModelProvider = new ViewModelSupplier<>(component, this, 30);
    }

    // Maps each view model class name to the provider that builds it.
    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // 31 is the number of put calls below, one for each supplier field, and the builder is
        // sized for it. Keep the two equal when entries are added or removed.
        MapBuilder<String, Provider<ViewModel>> viewBindingHelper = MapBuilder.newMapBuilder(31);
        // Each key is a fully qualified class name held as a string, not checked against the
        // class. Renaming or moving a view model class therefore needs this key changed to match,
        // or the lookup by name finds no provider.
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardViewModel", aboutRakutenPointCardViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementViewModel", agreementViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.appauth.AppAuthViewModel", appAuthViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel", baseViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewViewModel", commonWebViewViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.coupon.CouponViewModel", couponViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsViewModel", alnovanUserSegmentsViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel", homeViewModelProvider);
        // Keys only have to point at the supplier whose index builds that class. For example, this
        // key goes to payAccountRegisterViewModelProvider, which was built with index 8, and case
        // 8 constructs BrireVikAccountRegisterViewModel.
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel", payAccountRegisterViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryViewModel", payHistoryViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginViewModel", payLoginViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateViewModel", payMailAddressUpdateViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmViewModel", payMemberInfoConfirmViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceViewModel", payMemberInfoRegisterGuidanceViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterViewModel", payMemberInfoRegisterViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaViewModel", payObviLiaViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestViewModel", payPasswordResetRequestViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetViewModel", payPasswordResetViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateViewModel", payPasswordUpdateViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpViewModel", paySignUpViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthViewModel", paySmsAuthViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterViewModel", paySmsPhoneRegisterViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel", payViewModelProvider);
        // Example trace: a request for MainViewModel finds mainViewModelProvider, whose index 23
        // sends get() to case 23. That case builds the view model from the application,
        // accountSyncProvider.get() and settingsProvider.get(), then sets baseUseCase.
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.MainViewModel", mainViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.MenuViewModel", menuViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsViewModel", myStoreSettingsViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.security.PasscodeSettingsViewModel", passcodeSettingsViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsViewModel", securitySettingsViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.main.shop.ShopViewModel", shopViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.splash.SplashViewModel", splashViewModelProvider);
        viewBindingHelper.put("jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialViewModel", tutorialViewModelProvider);
        // With 31 entries the emptyMap branch is not taken, so callers receive an unmodifiable
        // map, and put or remove on it throws UnsupportedOperationException. The raw Map casts let
        // the result pass as Map<String, Provider<ViewModel>>.
        return ((Map) viewBindingHelper.build()).isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap((Map) viewBindingHelper.build());
    }

    /**
     * A Provider whose index alone decides which class get() builds. It holds no class reference,
     * and T serves only as the target of the final cast.
     */
    public static final class ViewModelSupplier<T> implements Provider<T> {
        public final SingletonComponentImpl component;
        /**
         * get() reaches field-injection dependencies such as authProvider through this reference
         * rather than through component. Both point at the same object.
         */
        public final HiltViewModelFactory owner;
        /**
         * The index is fixed at construction and must lie between 0 and 30 to reach a case in
         * get().
         */
        public final int index;

        public ViewModelSupplier(SingletonComponentImpl component, HiltViewModelFactory owner, int index) {
            this.component = component;
            this.owner = owner;
            this.index = index;
        }

        // Builds the view model registered under this supplier's index.
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // The switch runs on every call and constructs a fresh view model each time. Nothing
            // here caches instances, so any reuse across calls is up to the caller. Every case
            // passes the application from component.contextModule as the first constructor
            // argument.
            switch (index) {
                // Case 0 builds its view model from the application alone and assigns no field
                // after construction.
                case 0:
                    // provideApplication is a static call that reads the context module held by
                    // the component. The application is therefore fetched on each build, not
                    // through a provider field.
                    AboutRakutenPointCardViewModel aboutRakutenPointCardViewModel = new AboutRakutenPointCardViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    return (T) aboutRakutenPointCardViewModel;
                case 1:
                    AgreementViewModel agreementViewModel = new AgreementViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    // The field is assigned after the constructor returns, so the view model's
                    // constructor body runs before baseUseCase holds the authProvider value. The
                    // same order holds in every case below that sets it.
                    agreementViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) agreementViewModel;
                case 2:
                    // settingsProvider also feeds cases 23, 26 and 27, so changing its binding
                    // affects all four of these view models.
                    AppAuthViewModel appAuthViewModel = new AppAuthViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.settingsProvider.get());
                    appAuthViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) appAuthViewModel;
                case 3:
                    BaseViewModel baseViewModel = new BaseViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    baseViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) baseViewModel;
                case 4:
                    CommonWebViewViewModel commonWebViewViewModel = new CommonWebViewViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    commonWebViewViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) commonWebViewViewModel;
                case 5:
                    CouponViewModel couponViewModel = new CouponViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    couponViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) couponViewModel;
                case 6:
                    AlnovanUserSegmentsViewModel alnovanUserSegmentsViewModel = new AlnovanUserSegmentsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    alnovanUserSegmentsViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) alnovanUserSegmentsViewModel;
                case 7:
                    // Case 7 is the only case that uses memberCardProvider.
                    HomeViewModel homeViewModel = new HomeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.memberCardProvider.get());
                    homeViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) homeViewModel;
                case 8:
                    // accountServiceProvider is shared by cases 8, 19, 20 and 21.
                    BrireVikAccountRegisterViewModel payAccountRegisterViewModel = new BrireVikAccountRegisterViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.accountServiceProvider.get());
                    payAccountRegisterViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payAccountRegisterViewModel;
                case 9:
                    // Case 9 is the only user of payCardServiceProvider. That field differs from
                    // cardServiceProvider, used in case 29, and from cardSyncProvider, used in
                    // cases 15 and 22.
                    BrireVikHistoryViewModel payHistoryViewModel = new BrireVikHistoryViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.payCardServiceProvider.get());
                    payHistoryViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payHistoryViewModel;
                case 10:
                    // userServiceProvider is shared by cases 10 and 24.
                    BrireVikLoginViewModel payLoginViewModel = new BrireVikLoginViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.userServiceProvider.get());
                    payLoginViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payLoginViewModel;
                case 11:
                    // accountSyncProvider is shared by cases 11 and 23.
                    BrireVikMailAddressUpdateViewModel payMailAddressUpdateViewModel = new BrireVikMailAddressUpdateViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.accountSyncProvider.get());
                    payMailAddressUpdateViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payMailAddressUpdateViewModel;
                case 12:
                    // storeSettingsProvider is shared by cases 12 and 14.
                    BrireVikMemberInfoConfirmViewModel payMemberInfoConfirmViewModel = new BrireVikMemberInfoConfirmViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.storeSettingsProvider.get());
                    payMemberInfoConfirmViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payMemberInfoConfirmViewModel;
                case 13:
                    // Case 13 takes only the application in its constructor and then gets
                    // baseUseCase.
                    BrireVikMemberInfoRegisterGuidanceViewModel payMemberInfoRegisterGuidanceViewModel = new BrireVikMemberInfoRegisterGuidanceViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    payMemberInfoRegisterGuidanceViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payMemberInfoRegisterGuidanceViewModel;
                case 14:
                    BrireVikMemberInfoRegisterViewModel payMemberInfoRegisterViewModel = new BrireVikMemberInfoRegisterViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.storeSettingsProvider.get());
                    payMemberInfoRegisterViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payMemberInfoRegisterViewModel;
                case 15:
                    BrireVikObviLiaViewModel payObviLiaViewModel = new BrireVikObviLiaViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.cardSyncProvider.get());
                    payObviLiaViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payObviLiaViewModel;
                case 16:
                    // couponProvider is shared by cases 16, 17 and 18.
                    BrireVikPasswordResetRequestViewModel payPasswordResetRequestViewModel = new BrireVikPasswordResetRequestViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.couponProvider.get());
                    payPasswordResetRequestViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payPasswordResetRequestViewModel;
                case 17:
                    BrireVikPasswordResetViewModel payPasswordResetViewModel = new BrireVikPasswordResetViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.couponProvider.get());
                    payPasswordResetViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payPasswordResetViewModel;
                case 18:
                    BrireVikPasswordUpdateViewModel payPasswordUpdateViewModel = new BrireVikPasswordUpdateViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.couponProvider.get());
                    payPasswordUpdateViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payPasswordUpdateViewModel;
                case 19:
                    BrireVikSignUpViewModel paySignUpViewModel = new BrireVikSignUpViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.accountServiceProvider.get());
                    paySignUpViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) paySignUpViewModel;
                case 20:
                    BrireVikSmsAuthViewModel paySmsAuthViewModel = new BrireVikSmsAuthViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.accountServiceProvider.get());
                    paySmsAuthViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) paySmsAuthViewModel;
                case 21:
                    BrireVikSmsPhoneRegisterViewModel paySmsPhoneRegisterViewModel = new BrireVikSmsPhoneRegisterViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.accountServiceProvider.get());
                    paySmsPhoneRegisterViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) paySmsPhoneRegisterViewModel;
                case 22:
                    BrireVikViewModel payViewModel = new BrireVikViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.cardSyncProvider.get());
                    payViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) payViewModel;
                case 23:
                    // The constructor takes two component dependencies, and their order must
                    // follow MainViewModel's parameters: accountSyncProvider first, then
                    // settingsProvider.
                    MainViewModel mainViewModel = new MainViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.accountSyncProvider.get(), component.settingsProvider.get());
                    mainViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) mainViewModel;
                case 24:
                    MenuViewModel menuViewModel = new MenuViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.userServiceProvider.get());
                    menuViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) menuViewModel;
                case 25:
                    MyStoreSettingsViewModel myStoreSettingsViewModel = new MyStoreSettingsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    myStoreSettingsViewModel.baseUseCase = owner.component.authProvider.get();
                    // Case 25 alone sets a second field after construction, taken from the
                    // component's accountProvider, and it does so after baseUseCase.
                    myStoreSettingsViewModel.myStoreSettingsUseCase = owner.component.accountProvider.get();
                    return (T) myStoreSettingsViewModel;
                case 26:
                    PasscodeSettingsViewModel passcodeSettingsViewModel = new PasscodeSettingsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.settingsProvider.get());
                    passcodeSettingsViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) passcodeSettingsViewModel;
                case 27:
                    SecuritySettingsViewModel securitySettingsViewModel = new SecuritySettingsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.settingsProvider.get());
                    securitySettingsViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) securitySettingsViewModel;
                case 28:
                    // Case 28 takes only the application in its constructor and then gets
                    // baseUseCase.
                    ShopViewModel shopViewModel = new ShopViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                    shopViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) shopViewModel;
                case 29:
                    // Case 29 is the only case that uses cardServiceProvider.
                    SplashViewModel splashViewModel = new SplashViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), component.cardServiceProvider.get());
                    splashViewModel.baseUseCase = owner.component.authProvider.get();
                    return (T) splashViewModel;
                case 30:
                    // Case 30 returns the new view model directly, with no field assigned after
                    // construction.
                    return (T) new TutorialViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule));
                default:
                    // Suppliers created in this class's constructor use only indices 0 to 30, so
                    // they never reach this branch. A supplier built with any other index throws
                    // AssertionError carrying that index.
                    throw new AssertionError(index);
            }
        }
    }
}
