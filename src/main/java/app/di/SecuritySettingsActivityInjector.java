package app.di;

import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity;

// What the security settings screen's base casts its activity component to.
public interface SecuritySettingsActivityInjector {
    void injectSecuritySettingsActivity(SecuritySettingsActivity securitySettingsActivity);
}
