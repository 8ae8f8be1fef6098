/*
 * Base activity that registers an InjectorCallback when constructed and lazily builds a single
 * component manager, whose result serves as the injection component. Its view model factory is
 * wrapped through ViewModelFactories.
 */
package app.hilt.activity;

import androidx.appcompat.app.h_2;
import androidx.lifecycle.f0_2;

import component.ComponentProvider;
import viewmodel.ViewModelFactories;

public abstract class InjectableActivity
        extends h_2
        implements ComponentProvider {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public InjectableActivity() {
        this.A(new InjectorCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field plus the second check inside componentLock
        // ensure that only one manager is ever created, even when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.j();
    }

    @Override
    public final f0_2.b_2 p() {
        return ViewModelFactories.forActivity(this, super.p());
    }
}
