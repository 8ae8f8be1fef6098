package app.di;

import component.ServiceComponentBuilder;

public final class ServiceComponentImpl implements ServiceComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
