/*
 * View model builder that RetainedComponentImpl hands to Hilt's factory setup: it records the
 * SavedStateHandle and builds a HiltViewModelFactory from the singleton and retained components.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelCImpl implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl retainedComponent;

    public SavedStateHandle savedStateHandle;

    public ViewModelCImpl(SingletonComponentImpl singletonComponent,
                          ApplicationComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final ViewModelCImpl savedStateHandle(SavedStateHandle handle) {
        // Returns this so the handle call can be chained into build.
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // Makes a new factory per build, sharing the parent components' cached bindings.
        return new HiltViewModelFactory(singletonComponent, retainedComponent);
    }
}
