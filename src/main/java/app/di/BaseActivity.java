package app.di;

import app.action.ActionHandler;
import app.activity.InjectorEntryPoint;
import app.binding.BindingHolder;
import app.hooks.LifecycleHook;
import app.hooks.ServiceHook;
import alnovan.Injectable;
import app.injector.ActivityInjector;
import app.key.KeyHandler;
import app.listener.ActivityListener;
import app.main.MainInjector;
import app.memberinfo.MemberInfoInjector;
import app.memberinfo.register.ComponentInitializer;
import app.navigation.Navigator;
import app.passwordreset.PasswordResetHandler;
import app.passwordreset2.PasswordResetListener;
import app.pay.accountregister.AccountRegisterInjector;
import paypassword.PayPasswordInjectable;
import app.result.ResultListener;
import app.settings.SettingsHandler;
import app.tracking.TrackingHandler;
import app.ui.handlers.BaseHandlers;
import app.viewbinding.ViewBindingHolder;
import app.viewmodel.ViewModelObserver;
import brirevik.smsauth.Injector;
import ui.smsphoneregister.listeners.SmsPhoneListener;

public abstract class BaseActivity
        implements v8.a_2.a_3,
		dagger.hilt.android.internal.managers.f_2.a_2,
		y8.a_2,
	BaseHandlers,
	Injectable,
	ViewModelObserver,
    MainInjector,
    BindingHolder,
    ViewBindingHolder,
    InjectorEntryPoint,
    ActivityInjector,
    AccountRegisterInjector,
    KeyHandler,
    ActionHandler,
    Injector,
    SmsPhoneListener,
    ActivityListener,
    PasswordResetListener,
    ResultListener,
    MemberInfoInjector,
    ComponentInitializer,
    PayPasswordInjectable,
    Navigator,
    LifecycleHook,
    ServiceHook,
    PasswordResetHandler,
    SettingsHandler,
    TrackingHandler {
}
