/*
 * Base activity that lazily creates a single component manager and returns its generated
 * component. Its constructor registers a listener that injects the activity once its context is
 * ready, and it wraps the default view-model factory with ViewModelFactories.create.
 */
package app.ui.handlers;

import androidx.appcompat.app.h_2;
import androidx.lifecycle.f0_2;

import app.inject.ComponentHolder;
import app.viewmodel.ViewModelFactories;

public abstract class HiltBaseActivity extends h_2 implements ComponentHolder {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        A(new InjectOnContextAvailableListener(this));
    }

    @Override
    public final Object getGeneratedComponent() {
        // Double-checked locking on componentLock, with a volatile field, ensures that concurrent
        // first calls create only one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.j();
    }

    @Override
    public final f0_2.b_2 p() {
        // The superclass factory becomes the delegate for view models that the wrapper does not
        // handle itself.
        return ViewModelFactories.create(this, super.p());
    }
}
