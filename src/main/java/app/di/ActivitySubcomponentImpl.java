/*
 * Builder that ApplicationComponentImpl hands out for an activity-level component: it records the
 * activity, and build wraps the same two parent components in a new RetainedComponentImpl.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivitySubcomponentImpl implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl retainedComponent;

    public Activity activity;

    public ActivitySubcomponentImpl(SingletonComponentImpl singletonComponent,
                                    ApplicationComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final ActivitySubcomponentImpl activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        // Each call makes a fresh component, so two builds give two instances that share one
        // singleton component and one retained component.
        return new RetainedComponentImpl(singletonComponent, retainedComponent);
    }
}
