/*
 * Application-wide component that holds twenty lazily created, cached bindings and the builders
 * for the retained-scope and service components. The constructor gives each Provider field a
 * DoubleCheck-wrapped SwitchingProvider with a fixed index. On the first get(), the switch in
 * SwitchingProvider builds the object, fetching its dependencies through the other fields, and
 * DoubleCheck returns that same object afterwards. As a result, one PreferencesRepositoryImpl made
 * from the application context is shared by every binding that takes preferences, and the objects
 * at indices 3, 4, 9, 11, 14 and 17 are likewise built once and shared. Lower components read
 * these fields directly to fill activity and fragment fields.
 */
package app.di;

import android.content.Context;

import app.usecase.AuthStatusScope;
import app.usecase.MailAddressUseCase;
import app.usecase.MyStoreSettingsUseCase;
import app.usecase.BrireVikLoginUseCase;
import app.usecase.UseCaseDependencies;
import app.usecase.MemberInfoRepository;
import app.usecase.SplashUseCase;
import app.usecase.ApiClientHolder;
import app.usecase.BrireVikPasswordUpdateUseCase;
import app.usecase.SettingsHolder;
import app.usecase.HomeUseCase;
import app.usecase.CoroutineScopeHolder;
import app.usecase.UseCaseCoroutineScope;

import apiflow.KohnanRepositoryImpl;
import apiflow.CustomerRequestSource;
import apiflow.KohnanAuthApiImpl;
import apiflow.KohnanCustomerRepositoryImpl;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import data.apiflow.GeocodingRepositoryImpl;
import javax.inject.Provider;
import app.preference.PreferencesRepositoryImpl;
import app.preference.PreferenceKey;
import storage.S3RepositoryImpl;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class SingletonComponentImpl extends BaseReceiver {

    /**
     * Used in the builder lambda and by the builders to pass this component down.
     */
    public final SingletonComponentImpl self = this;


    /**
     * Index 0: an AuthStatusScope over the shared preferences; the security settings activity
     * injector reads it.
     */
    public Provider<AuthStatusScope> settingsProvider;

    /**
     * Index 3: built with no arguments; feeds indices 2, 8, 12 and 18.
     */
    public Provider<KohnanRepositoryImpl> kohnanCardRepositoryProvider;

    /**
     * Index 12: a CoroutineScopeHolder over the preferences and the index 3 object.
     */
    public Provider<CoroutineScopeHolder> payCardServiceProvider;

    /**
     * Index 19: built from the preferences and the index 11 object.
     */
    public Provider<BrireVikPasswordUpdateUseCase> couponProvider;

    /**
     * Index 5: an ApiClientHolder over the preferences; the dialog factory injector reads it.
     */
    public Provider<ApiClientHolder> sessionProvider;

    /**
     * Index 18: a UseCaseCoroutineScope over the preferences and the index 3 object.
     */
    public Provider<UseCaseCoroutineScope> cardSyncProvider;

    /**
     * Index 13: built from the preferences and the index 11 and index 14 objects.
     */
    public Provider<BrireVikLoginUseCase> userServiceProvider;

    /**
     * Index 8: a HomeUseCase, which needs four dependencies: indices 1, 4, 3 and 9.
     */
    public Provider<HomeUseCase> memberCardProvider;

    /**
     * Index 6: a MyStoreSettingsUseCase over the preferences and the index 4 object.
     */
    public Provider<MyStoreSettingsUseCase> accountProvider;

    /**
     * Index 11: built with no arguments; feeds indices 10, 13, 15 and 19.
     */
    public Provider<KohnanAuthApiImpl> kohnanAccountRepositoryProvider;

    /**
     * Index 16: a MemberInfoRepository built from the preferences and indices 14 and 17.
     */
    public Provider<MemberInfoRepository> storeSettingsProvider;

    /**
     * Index 1: the single PreferencesRepositoryImpl that every preference-taking index receives.
     */
    public Provider<PreferencesRepositoryImpl> preferenceProvider;

    /**
     * Index 4: built with no arguments; feeds indices 2, 6 and 8.
     */
    public Provider<S3RepositoryImpl> s3RepositoryProvider;

    /**
     * Index 14: built with no arguments; feeds indices 13 and 16.
     */
    public Provider<KohnanCustomerRepositoryImpl> kohnanUserRepositoryProvider;

    /**
     * Index 17: a GeocodingRepositoryImpl made from the application context; feeds index 16.
     */
    public Provider<GeocodingRepositoryImpl> geocodingRepositoryProvider;

    /**
     * Index 15: a UseCaseDependencies over the preferences and the index 11 object.
     */
    public Provider<UseCaseDependencies> accountSyncProvider;

    /**
     * Index 10: a MailAddressUseCase over the preferences and the index 11 object.
     */
    public Provider<MailAddressUseCase> accountServiceProvider;

    /**
     * Index 2: a SplashUseCase built from indices 1, 3 and 4.
     */
    public Provider<SplashUseCase> cardServiceProvider;

    /**
     * Index 7: a SettingsHolder over the shared preferences.
     */
    public Provider<SettingsHolder> authProvider;

    /**
     * Index 9: built with no arguments; feeds index 8.
     */
    public Provider<CustomerRequestSource> kohnanImageRepositoryProvider;



    /**
     * Source of the application context for indices 1 and 17, and of the application object for
     * view model factories.
     */
    public final ApplicationContextModule contextModule;

    public SingletonComponentImpl(ApplicationContextModule contextModule) {
        this.contextModule = contextModule;

        // Providers are only wired up here; nothing is built yet. Each case reads its
        // dependencies' fields when it runs, so a get() made before the constructor ends could
        // read a field that is still null. The order still puts each dependency before its users,
        // e.g. index 1 before 0 and 9 before 8.
        this.preferenceProvider = ProviderUtils.createProvider(this, 1);
        this.settingsProvider = ProviderUtils.createProvider(this, 0);
        this.kohnanCardRepositoryProvider = ProviderUtils.createProvider(this, 3);
        this.s3RepositoryProvider = ProviderUtils.createProvider(this, 4);
        this.cardServiceProvider = ProviderUtils.createProvider(this, 2);
        this.sessionProvider = ProviderUtils.createProvider(this, 5);
        this.accountProvider = ProviderUtils.createProvider(this, 6);
        this.authProvider = ProviderUtils.createProvider(this, 7);
        this.kohnanImageRepositoryProvider = ProviderUtils.createProvider(this, 9);
        this.memberCardProvider = ProviderUtils.createProvider(this, 8);
        this.kohnanAccountRepositoryProvider = ProviderUtils.createProvider(this, 11);
        this.accountServiceProvider = ProviderUtils.createProvider(this, 10);
        this.payCardServiceProvider = ProviderUtils.createProvider(this, 12);
        this.kohnanUserRepositoryProvider = ProviderUtils.createProvider(this, 14);
        this.userServiceProvider = ProviderUtils.createProvider(this, 13);
        this.accountSyncProvider = ProviderUtils.createProvider(this, 15);
        this.geocodingRepositoryProvider = ProviderUtils.createProvider(this, 17);
        this.storeSettingsProvider = ProviderUtils.createProvider(this, 16);
        this.cardSyncProvider = ProviderUtils.createProvider(this, 18);
        this.couponProvider = ProviderUtils.createProvider(this, 19);

    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each builder call makes a new ApplicationComponentImpl, and all of them share this
        // singleton component.
        return () -> new ApplicationComponentImpl(self);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // Returns a new service component on each call, tied to this component.
        return new ServiceComponentImpl(self);
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // Always returns an empty set, so callers see no values for this setting.
        return Collections.emptySet();
    }

    @Override
    public final void inject() {
    }


    // Creates the binding that belongs to the given index.
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * The component whose Provider fields supply each case's dependencies.
         */
        public final SingletonComponentImpl singletonComponent;

        /**
         * Selects the case in get(); valid values are 0 to 19.
         */
        public final int switchId;

        public SwitchingProvider(SingletonComponentImpl singletonComponent, int switchId) {
            this.singletonComponent = singletonComponent;
            this.switchId = switchId;
        }

        @Override
        public final T get() {
            switch (switchId) {
                case 0: {
                    // Dependencies come through the cached fields, so this gets the shared
                    // preferences instance, not a new one.
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    // Preconditions.checkNotNull throws a NullPointerException naming the
                    // dependency if a provider yielded null; the later cases check their
                    // dependencies the same way.
                    Preconditions.checkNotNull(preferences, "preference");
                    return (T) new AuthStatusScope(preferences);
                }

                case 1: {
                    // The application context comes from the context module; requireNonNull fails
                    // fast with a message if it is null.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule);
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    PreferenceKey key = PreferenceKey.KEY_PREF;
                    return (T) new PreferencesRepositoryImpl(context);
                }

                case 2: {
                    // The first get() of index 2 builds indices 1, 3 and 4 in turn if they do not
                    // exist yet; later calls reuse all three.
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    KohnanRepositoryImpl kohnanCardRepository = singletonComponent.kohnanCardRepositoryProvider.get();
                    S3RepositoryImpl s3Repository = singletonComponent.s3RepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(kohnanCardRepository, "kohnanCardRepositoryImpl");
                    Preconditions.checkNotNull(s3Repository, "s3RepositoryImpl");
                    return (T) new SplashUseCase(preferences, kohnanCardRepository, s3Repository);
                }

                case 3:
                    // Objects with no arguments, like this one and indices 4, 9, 11 and 14, need
                    // no checks.
                    return (T) new KohnanRepositoryImpl();

                case 4:
                    return (T) new S3RepositoryImpl();

                case 5: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    return (T) new ApiClientHolder(preferences);
                }

                case 6: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    S3RepositoryImpl s3Repository = singletonComponent.s3RepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(s3Repository, "s3RepositoryImpl");
                    return (T) new MyStoreSettingsUseCase(preferences, s3Repository);
                }

                case 7: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    return (T) new SettingsHolder(preferences);
                }

                case 8: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    S3RepositoryImpl s3Repository = singletonComponent.s3RepositoryProvider.get();
                    KohnanRepositoryImpl kohnanCardRepository = singletonComponent.kohnanCardRepositoryProvider.get();
                    // Index 8 reaches four other bindings, so its first call may build all four.
                    CustomerRequestSource kohnanImageRepository = singletonComponent.kohnanImageRepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(s3Repository, "s3RepositoryImpl");
                    Preconditions.checkNotNull(kohnanCardRepository, "kohnanCardRepositoryImpl");
                    Preconditions.checkNotNull(kohnanImageRepository, "kohnanImageRepositoryImpl");
                    return (T) new HomeUseCase(preferences, s3Repository, kohnanCardRepository, (apiflow.Supplier) kohnanImageRepository);
                }

                case 9:
                    return (T) new CustomerRequestSource();

                case 10: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    KohnanAuthApiImpl kohnanAccountRepository = singletonComponent.kohnanAccountRepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(kohnanAccountRepository, "kohnanAccountRepositoryImpl");
                    return (T) new MailAddressUseCase(preferences, kohnanAccountRepository);
                }

                case 11:
                    return (T) new KohnanAuthApiImpl();

                case 12: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    KohnanRepositoryImpl kohnanCardRepository = singletonComponent.kohnanCardRepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(kohnanCardRepository, "brireVikCardRepositoryImpl");
                    return (T) new CoroutineScopeHolder(preferences, kohnanCardRepository);
                }

                case 13: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    KohnanAuthApiImpl kohnanAccountRepository = singletonComponent.kohnanAccountRepositoryProvider.get();
                    KohnanCustomerRepositoryImpl kohnanUserRepository = singletonComponent.kohnanUserRepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(kohnanAccountRepository, "kohnanAccountRepositoryImpl");
                    Preconditions.checkNotNull(kohnanUserRepository, "kohnanUserRepositoryImpl");
                    return (T) new BrireVikLoginUseCase(preferences, kohnanAccountRepository, kohnanUserRepository);
                }

                case 14:
                    return (T) new KohnanCustomerRepositoryImpl();

                case 15: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    KohnanAuthApiImpl kohnanAccountRepository = singletonComponent.kohnanAccountRepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(kohnanAccountRepository, "kohnanAccountRepositoryImpl");
                    return (T) new UseCaseDependencies(preferences, kohnanAccountRepository);
                }

                case 16: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    KohnanCustomerRepositoryImpl kohnanUserRepository = singletonComponent.kohnanUserRepositoryProvider.get();
                    GeocodingRepositoryImpl geocodingRepository = singletonComponent.geocodingRepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(kohnanUserRepository, "kohnanUserRepositoryImpl");
                    Preconditions.checkNotNull(geocodingRepository, "geocodingRepositoryImpl");
                    return (T) new MemberInfoRepository(preferences, kohnanUserRepository, geocodingRepository);
                }

                case 17: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule);
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) new GeocodingRepositoryImpl(context);
                }

                case 18: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    KohnanRepositoryImpl kohnanCardRepository = singletonComponent.kohnanCardRepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(kohnanCardRepository, "kohnanCardRepositoryImpl");
                    return (T) new UseCaseCoroutineScope(preferences, kohnanCardRepository);
                }

                case 19: {
                    PreferencesRepositoryImpl preferences = singletonComponent.preferenceProvider.get();
                    KohnanAuthApiImpl kohnanAccountRepository = singletonComponent.kohnanAccountRepositoryProvider.get();
                    Preconditions.checkNotNull(preferences, "preference");
                    Preconditions.checkNotNull(kohnanAccountRepository, "kohnanAccountRepositoryImpl");
                    return (T) new BrireVikPasswordUpdateUseCase(preferences, kohnanAccountRepository);
                }

                default:
                    // Any index outside 0 to 19 fails here, on the first get() and not at
                    // construction, because DoubleCheck defers the call.
                    throw new AssertionError(switchId);
            }
        }

    }
}
