package app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.ui.platform.a0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.f0_2;

import app.fragment.FragmentContextFixFlag;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import component.GeneratedComponent;

import viewmodel.ViewModelFactories;

public abstract class HiltFragment extends Fragment implements GeneratedComponent {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hasFragmentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void G(Activity activity) {
        J = true;
        ViewComponentManager.FragmentContextWrapper contextWrapper =
                this.contextWrapper;
        a0_2.g(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            HomeFragment fragment = (HomeFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void H(Context context) {
        super.H(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            HomeFragment fragment = (HomeFragment) this;
            injector.inject();
        }
    }


    @Override
    public final LayoutInflater N(Bundle savedInstanceState) {
        LayoutInflater inflater = super.N(savedInstanceState);
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context m() {
        if (super.m() == null && !hasFragmentContext) {
            return null;
        }

        injectIfNeeded();
        return contextWrapper;
    }

    // Creates the context wrapper once, on first use.
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            Context context = super.m();
            this.contextWrapper =
                    new ViewComponentManager.FragmentContextWrapper(context, this);
            hasFragmentContext = FragmentContextFixFlag.isContextFixEnabled(super.m());
        }
    }

    @Override
    public final f0_2.b_2 p() {
        return ViewModelFactories.getFragmentFactory(this,
                super.p());
    }
}
