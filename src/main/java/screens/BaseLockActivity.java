package screens;

import app.di.SecuritySettingsActivityInjector;
import common.BaseActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity;

/** Base of the security settings screen: the graph injects its lock state use case once the context is there. */
public abstract class BaseLockActivity extends BaseActivity {
    public boolean injected = false;

    public BaseLockActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((SecuritySettingsActivityInjector) generatedComponent()).injectSecuritySettingsActivity((SecuritySettingsActivity) this);
            }
        });
    }
}
