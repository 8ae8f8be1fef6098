package app.di;

import androidx.fragment.app.Fragment;

import component.FragmentComponentBuilder;

public final class FragmentComponentImpl implements FragmentComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl retainedComponent;

    public final RetainedComponentImpl activityComponent;

    public Fragment fragment;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponent,
                                 ApplicationComponentImpl retainedComponent,
                                 RetainedComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
    }
}
