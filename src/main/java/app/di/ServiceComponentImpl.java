package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

// The service component and its builder in one: no service of the app has members to inject.
public final class ServiceComponentImpl implements ServiceComponentBuilder, ServiceComponent {
    public final SingletonComponentImpl singletonComponent;

    public Service service;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final ServiceComponentImpl service(Service service) {
        this.service = service;
        return this;
    }

    @Override
    public final ServiceComponent build() {
        return this;
    }
}
