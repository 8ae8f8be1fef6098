/*
 * Base activity that builds one dependency-injection component per instance and injects it once.
 * The constructor registers an InjectionListener. That listener calls generatedComponent() when
 * the activity's context becomes available. The component manager is created on first demand under
 * componentLock, and the default ViewModel factory is wrapped so view models come from the same
 * component.
 */
package app.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check in generatedComponent() sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * InjectionListener sets this flag before injecting, so injection runs at most once.
     */
    public boolean injected;

    public InjectableActivity() {
        this.componentLock = new Object();
        final boolean notInjected = false;
        this.injected = notInjected;
        final InjectionListener listener = new InjectionListener(this);
        // Registered in the constructor so injection happens as soon as the activity receives its
        // context during creation.
        this.addOnContextAvailableListener(listener);
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check under the lock stops two threads from each creating a manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity's own default factory is passed in as the fallback for view models the
        // component does not supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
