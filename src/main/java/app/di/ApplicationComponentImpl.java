package app.di;

import component.ActivityComponentBuilder;
import inject.Provider;
import retained.RetainedLifecycle;
import scope.CachingProvider;
import viewmodel.RetainedLifecycleImpl;

public final class ApplicationComponentImpl extends BaseFragment {
    public final SingletonComponentImpl singletonComponent;

    public final ApplicationComponentImpl self = this;


    public Provider<RetainedLifecycle> repositoryProvider;

    public ApplicationComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        this.repositoryProvider = CachingProvider.wrap(new ProviderFactory<RetainedLifecycle>());
    }

    @Override
    public final RetainedLifecycle getRepository() {
        return repositoryProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityBuilder() {
        return new ActivitySubcomponentImpl(singletonComponent, self);
    }


    public static final class ProviderFactory<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
