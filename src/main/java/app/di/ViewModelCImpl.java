package app.di;

import androidx.lifecycle.x_2;

import component.ViewModelComponentBuilder;
import retained.ViewModelLifecycle;

public final class ViewModelCImpl implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl retainedComponent;

    public x_2 savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCImpl(SingletonComponentImpl singletonComponent,
                          ApplicationComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
