/*
 * Retained-scope component created by SingletonComponentImpl's builder lambda; it keeps one lazily
 * made ActivityRetainedLifecycle and creates activity builders that point back at itself and at
 * the singleton component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ApplicationComponentImpl extends BaseFragment {
    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl self = this;


    public Provider<ActivityRetainedLifecycle> repositoryProvider;

    public ApplicationComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck lets ProviderFactory run at most once per component, so
        // getActivityRetainedLifecycle returns the same object on every call.
        this.repositoryProvider = DoubleCheck.provider(new ProviderFactory<ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return repositoryProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Passing self ties every activity component back to this retained component.
        return new ActivitySubcomponentImpl(singletonComponent, self);
    }


    public static final class ProviderFactory<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
        }
    }
}
