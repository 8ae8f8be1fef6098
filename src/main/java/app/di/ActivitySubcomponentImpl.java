package app.di;

import android.app.Activity;

import component.ActivityComponentBuilder;

public final class ActivitySubcomponentImpl implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl retainedComponent;

    public Activity activity;

    public ActivitySubcomponentImpl(SingletonComponentImpl singletonComponent,
                                    ApplicationComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
