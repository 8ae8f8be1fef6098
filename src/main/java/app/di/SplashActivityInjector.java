package app.di;

import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity;

// What the splash screen's base casts its activity component to.
public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
