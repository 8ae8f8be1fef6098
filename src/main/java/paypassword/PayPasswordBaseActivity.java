/*
 * Base activity that gives its subclasses a dependency-injection component and a view-model
 * factory. The constructor registers a PayPasswordInjector, which requests the component through
 * generatedComponent when the context is available. The ActivityComponentManager is created lazily
 * on that first request, and the shared injected flag limits injection to once.
 */
package paypassword;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PayPasswordBaseActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread reading a non-null manager outside the lock also sees it fully
   * constructed.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public PayPasswordBaseActivity() {
    addOnContextAvailableListener(new PayPasswordInjector(this));
  }

  // Lazily creates the component manager with double-checked locking.
  @Override
  public final Object generatedComponent() {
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
    // Hilt's activity factory wraps the factory from the superclass, so view models can also
    // receive injected dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
