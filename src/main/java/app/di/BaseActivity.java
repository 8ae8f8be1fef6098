/*
 * Declares no members of its own. It joins Hilt's activity-level contracts (ActivityComponent, the
 * activity view model factory entry point and the fragment component builder entry point) with the
 * app's activity injector interfaces, so one concrete subclass must implement every method they
 * declare. Three of these interfaces share the simple name ActivityInjector, so each is written
 * with its package prefix.
 */
package app.di;

import alnovan.Injectable;
import app.activity.InjectorEntryPoint;
import app.brirevik.accountregister.InjectedListener;
import app.hilt.activity.StoreSettingsInjector;
import app.memberinfo.MemberInfoInjector;
import app.memberinfo.register.ComponentInitializer;
import app.tutorial.ui.TutorialActivityInjector;
import brirevik.smsauth.Injector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import paypassword.PayPasswordInjectable;

public abstract class BaseActivity
        implements DefaultViewModelFactories.ActivityEntryPoint,
		FragmentComponentManager.FragmentComponentBuilderEntryPoint,
		GeneratedComponent,
	ActivityComponent,
	Injectable,
    InjectorEntryPoint,
    hilt.activity.ActivityInjector,
    obvilia.ActivityInjector,
    app.ui.handlers.ActivityInjector,
    Injector,
    MemberInfoInjector,
    ComponentInitializer,
    PayPasswordInjectable,
    StoreSettingsInjector,
    TutorialActivityInjector,
    InjectedListener,
    SecuritySettingsActivityInjector,
    SplashActivityInjector {
}
