/*
 * Builds a Hilt view model for a saved-state handle. Each call writes the handle and a fresh
 * MainThreadCallbackSet into the shared ViewModelCImpl builder. It then builds a
 * ViewModelComponentImpl from the builder's singleton and retained components and looks up the
 * requested class's provider by class name. The new view model gets a Closeable that dispatches
 * that callback set.
 */
package app.viewmodel;

import androidx.activity.g_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.x_2;

import app.component.ViewModelBuilder;
import app.di.ViewModelCImpl;
import app.di.ViewModelComponentImpl;
import app.provider.InstanceProvider;
import app.util.ViewFinder;

import java.io.Closeable;
import java.util.LinkedHashSet;
import java.util.Objects;

public final class HiltSavedStateViewModelFactory extends androidx.lifecycle.a_2 {
    public final ViewModelBuilder componentManager;

    public HiltSavedStateViewModelFactory(ViewModelBuilder builder) {
        this.componentManager = builder;
    }

    @Override
    public final <T extends d0_2> T e(String str, Class<T> cls, final x_2 handle) {
        final MainThreadCallbackSet mainThreadCallbackSet = new MainThreadCallbackSet();
        ViewModelCImpl viewModelCImpl = (ViewModelCImpl) this.componentManager;
        Objects.requireNonNull(viewModelCImpl);
        Objects.requireNonNull(handle);
        // The builder object is shared, so these two writes overwrite whatever an earlier call
        // stored, before the component is built from them.
        viewModelCImpl.savedStateHandle = handle;
        viewModelCImpl.viewModelHolder = mainThreadCallbackSet;
        HiltViewModelFactory.ViewModelComponentBuilder viewModelComponentBuilder = (HiltViewModelFactory.ViewModelComponentBuilder) ViewFinder.find(new ViewModelComponentImpl(viewModelCImpl.singletonComponent, viewModelCImpl.retainedComponent), HiltViewModelFactory.ViewModelComponentBuilder.class);
        InstanceProvider<d0_2> provider = viewModelComponentBuilder.getViewModelProviders().get(cls.getName());
        if (provider != null) {
            d0_2 viewModel = provider.get();
            // The method reference acts as the Closeable, so closing it runs dispatchCallbacks,
            // which throws unless it is called on the main thread.
            Closeable closeable = mainThreadCallbackSet::dispatchCallbacks;
            LinkedHashSet linkedHashSet = viewModel.b;
            // If b is null, the closeable is skipped, and this callback set is never dispatched
            // through the view model.
            if (linkedHashSet != null) {
                synchronized (linkedHashSet) {
                    viewModel.b.add(closeable);
                }
            }
            return (T) viewModel;
        }
        // Thrown when the class name has no entry in the provider map, so no instance can be
        // produced.
        throw new IllegalStateException(g_2.c("Expected the @HiltViewModel-annotated class '").append(cls.getName()).append("' to be available in the multi-binding of @HiltViewModelMap but none was found.").toString());
    }
}
