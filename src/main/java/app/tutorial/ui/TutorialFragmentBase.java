package app.tutorial.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.ui.platform.a0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.f0_2;

import app.fragment.FragmentContextFixFlag;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import hiltcomponent.GeneratedComponentHolder;

import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment;

import viewmodel.ViewModelFactories;

public abstract class TutorialFragmentBase extends Fragment implements GeneratedComponentHolder {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableFragmentGetContext;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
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
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.m(), this);
            this.disableFragmentGetContext = FragmentContextFixFlag.isContextFixEnabled(super.m());
        }
    }

    @Override
    public final Context m() {
        if (super.m() == null && !this.disableFragmentGetContext) {
            return null;
        }
        this.ensureContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater N(Bundle bu) {
        LayoutInflater li = super.N(bu);
        return li.cloneInContext(new ViewComponentManager.FragmentContextWrapper(li, this));
    }

    @Override
    public final void G(Activity act) {
        this.J = true;
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        a0_2.g(wrapper == null || dagger.hilt.android.internal.managers.f_2.b(wrapper) == act, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((TutorialFragmentInjector)this.generatedComponent()).inject((TutorialFragment)this);
        }
    }

    @Override
    public final void H(Context ctx) {
        super.H(ctx);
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
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.componentManager.j();
    }
    @Override
    public final f0_2.b_2 p() {
        return ViewModelFactories.forFragment(this, super.p());
    }
}
