/*
 * Base activity that lazily builds a single component manager and hands out its component through
 * generatedComponent(). The constructor passes an InjectionHook to addOnContextAvailableListener, and
 * that hook later calls generatedComponent() to reach the
 * listener it injects.
 */
package app.brirevik.accountregister;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  public InjectableActivity() {
    addOnContextAvailableListener(new app.brirevik.accountregister.InjectionHook(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field and the lock ensure only one manager is created,
    // even when generatedComponent() is called from several threads at once.
    if (componentManager == null) {
      synchronized (lock) {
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
