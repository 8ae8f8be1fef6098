package app.tutorial.ui;

import androidx.appcompat.app.h_2;
import androidx.lifecycle.f0_2;

import hiltcomponent.GeneratedComponentHolder;

import viewmodel.ViewModelFactories;

public abstract class TutorialActivityBase extends h_2 implements GeneratedComponentHolder {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public TutorialActivityBase() {
        super();
        this.A(new TutorialActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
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
        return ViewModelFactories.forActivity(this, super.p());
    }
}
