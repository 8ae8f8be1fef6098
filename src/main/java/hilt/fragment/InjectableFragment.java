package hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.ui.platform.a0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.f0_2;

import app.fragment.FragmentContextFixFlag;

import component.ComponentHolder;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;

import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment;

import lifecycle.ViewModelFactories;

public abstract class InjectableFragment extends Fragment implements ComponentHolder {

    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    public boolean disableGetContext;

    public volatile f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public InjectableFragment() {
        super();
    }

    public InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {

        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }

        return componentManager.j();
    }

    @Override
    public final Context m() {

        if (super.m() == null && !disableGetContext)  {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {

        if (contextWrapper == null) {

            Context context = super.m();
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
            disableGetContext = FragmentContextFixFlag.isContextFixEnabled(super.m());
        }
    }

    @Override
    public final void G(Activity activity) {

        J = true;

        ViewComponentManager$FragmentContextWrapper wrapper = this.contextWrapper;

        a0_2.g(wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        if (!injected) {

            injected = true;
            ((FragmentInjector) generatedComponent()).inject((MyStoreSettingsFragment) this);
        }
    }

    @Override
    public final void H(Context context) {
        super.H(context);
        ensureContextWrapper();

        if (!injected) {

            injected = true;
            ((FragmentInjector) generatedComponent()).inject((MyStoreSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater N(Bundle savedInstanceState) {

        LayoutInflater inflater = super.N(savedInstanceState);
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final f0_2.b_2 p() {
        return ViewModelFactories.forFragment(this, super.p());
    }
}
