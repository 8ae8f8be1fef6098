/*
 * Context-ready hook that runs member injection for a MyStoreSettingsActivity at most once, using
 * the activity's injected flag and its generated component.
 */
package app.hilt.activity;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

import jp.co.dradano.app.brarilix.android.ui.main.home.mystoresettings.MyStoreSettingsActivity;

public final class InjectorCallback implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public InjectorCallback(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity activity = this.activity;

        if (!activity.injected) {
            // Set before injecting so a repeated callback skips the work; the activity must be a
            // MyStoreSettingsActivity or the cast below throws.
            activity.injected = true;
            StoreSettingsInjector injector = (StoreSettingsInjector) activity.generatedComponent();
            MyStoreSettingsActivity settingsActivity = (MyStoreSettingsActivity) activity;
            injector.inject();
        }

    }
}
