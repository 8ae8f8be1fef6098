/*
 * Base activity that registers an InjectorCallback when constructed and lazily builds a single
 * component manager, whose result serves as the injection component. Its view model factory is
 * wrapped through DefaultViewModelFactories.
 */
package app.hilt.activity;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity
        extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public InjectableActivity() {
        this.addOnContextAvailableListener(new InjectorCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field plus the second check inside componentLock
        // ensure that only one manager is ever created, even when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
