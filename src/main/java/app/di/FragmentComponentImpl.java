/*
 * Fragment-level builder that RetainedComponentImpl hands out: it records the fragment and, on
 * build, makes a MainFragmentInjector from the singleton component and the activity component that
 * created it.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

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

    @Override
    public final FragmentComponentImpl fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public final FragmentComponent build() {
        // Makes a new injector per build; the activity component is passed so the injector can
        // reuse that component's view model factory setup.
        return new MainFragmentInjector(singletonComponent, activityComponent);
    }
}
