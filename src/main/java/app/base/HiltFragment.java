package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.ui.platform.a0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.f0_2;

import component.ComponentSupplier;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.fragment.FragmentContextFixFlag;

import viewmodel.ViewModelFactories;

public abstract class HiltFragment extends Fragment implements ComponentSupplier {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextNeedsWrapper;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void G(Activity activity) {
        this.J = true;
        ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
        a0_2.g(contextWrapper == null || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) getComponent();
            // The cast checks the concrete fragment type before injecting.
            AppFragment self = (AppFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void H(Context context) {
        super.H(context);
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) getComponent();
            // The cast checks the concrete fragment type before injecting.
            AppFragment self = (AppFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater N(Bundle bundle) {
        LayoutInflater original = super.N(bundle);
        return original.cloneInContext(new ViewComponentManager$FragmentContextWrapper(original, this));
    }

    @Override // component.ComponentSupplier
    public final Object getComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.componentManager.j();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context m() {
        if (super.m() == null && !this.contextNeedsWrapper) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final f0_2.b_2 p() {
        return ViewModelFactories.forFragment(this, super.p());
    }

    public final void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.m(), this);
            this.contextNeedsWrapper = FragmentContextFixFlag.isContextFixEnabled(super.m());
        }
    }
}
