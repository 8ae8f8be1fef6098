/*
 * Routes view-model creation by class name for both creation methods. Classes whose names are in
 * viewModelKeys go to a HiltSavedStateViewModelFactory built from the given builder. All other
 * classes go to the delegate factory.
 */
package app.viewmodel;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.f0_2;

import app.component.ViewModelBuilder;
import app.lifecycle.ViewModelExtras;
import app.provider.InstanceProvider;

import java.util.Map;
import java.util.Set;

public final class HiltViewModelFactory implements f0_2.b_2 {
    public final f0_2.b_2 delegateFactory;
    public final HiltSavedStateViewModelFactory savedStateFactory;
    /**
     * Names are compared with Class.getName(), so nested classes must be listed in binary form,
     * such as Outer$Inner.
     */
    public final Set<String> viewModelKeys;

    public HiltViewModelFactory(Set<String> set, f0_2.b_2 delegate, ViewModelBuilder builder) {
        this.viewModelKeys = set;
        this.delegateFactory = delegate;
        this.savedStateFactory = new HiltSavedStateViewModelFactory(builder);
    }

    @Override // androidx.lifecycle.f0_2.b_2
    public final <T extends d0_2> T a(Class<T> cls) {
        if (this.viewModelKeys.contains(cls.getName())) {
            return this.savedStateFactory.a(cls);
        }
        return this.delegateFactory.a(cls);
    }

    @Override // androidx.lifecycle.f0_2.b_2
    public final <T extends d0_2> T b(Class<T> cls, ViewModelExtras extras) {
        if (this.viewModelKeys.contains(cls.getName())) {
            return this.savedStateFactory.b(cls, extras);
        }
        return this.delegateFactory.b(cls, extras);
    }

    /**
     * Supplies the provider map, keyed by class name, that the saved-state factory searches for
     * the requested class.
     */
    public interface ViewModelComponentBuilder {
        Map<String, InstanceProvider<d0_2>> getViewModelProviders();
    }
}
