package app.tutorial.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.fragment.FragmentContextFixFlag;

import dagger.hilt.android.internal.managers.ViewComponentManager;


import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment;


public abstract class TutorialFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableFragmentGetContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public TutorialFragmentBase() {
        super();
    }

    public TutorialFragmentBase(int n) {
        super(n);
    }

    public final void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableFragmentGetContext = FragmentContextFixFlag.isContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableFragmentGetContext) {
            return null;
        }
        this.ensureContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bu) {
        LayoutInflater li = super.onGetLayoutInflater(bu);
        return li.cloneInContext(new ViewComponentManager.FragmentContextWrapper(li, this));
    }

    @Override
    public final void onAttach(Activity act) {
        super.onAttach(act);
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == act, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((TutorialFragmentInjector)this.generatedComponent()).inject((TutorialFragment)this);
        }
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((TutorialFragmentInjector)this.generatedComponent()).inject((TutorialFragment)this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
