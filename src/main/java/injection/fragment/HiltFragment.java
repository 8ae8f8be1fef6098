package injection.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.ui.platform.a0_2;
import androidx.fragment.app.l_2;
import androidx.lifecycle.f0_2;

import component.GeneratedComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import app.fragment.FragmentContextFixFlag;
import viewmodel.DefaultViewModelFactories;

/**
 * Hilt fragment.
 */
public abstract class HiltFragment extends l_2 implements GeneratedComponent {

    /**
     * Hilt fragment component manager.
     */
    public volatile FragmentComponentManager componentManager;


    /**
     * Component lock.
     */
    public final Object componentLock = new Object();

    /**
     * Context fix flag.
     */
    public boolean parentContextFlag;

    /**
     * fragment context wrapper.
     */
    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    /**
     * Injection flag.
     */
    public boolean injected = false;


    /**
     * Hilt fragment.
     */
    public HiltFragment() {
        super();
    }

    @Override
    public final void G(final Activity activity) {
        J = true;
        final ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
        a0_2.g(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((Injectable) generatedComponent()).inject();
        }
    }

    @Override
    public final void H(final Context context) {
        super.H(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((Injectable) generatedComponent()).inject();
        }
    }

    @Override
    public final LayoutInflater N(
        final Bundle savedInstanceState
    ) {
        final LayoutInflater inflater
            = super.N(savedInstanceState);
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    /**
     * Creates the component manager on first use (double-checked locking).
     *
     * @return the generated component
     */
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

    /**
     * @return the wrapped context, or null when the fragment is not attached and the flag is not set
     */
    @Override
    public final Context m() {
        if (super.m() == null && !parentContextFlag) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Wraps the fragment's context once and reads the context fix flag.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.m(), this);
            parentContextFlag = FragmentContextFixFlag.isContextFixEnabled(super.m());
        }
    }

    @Override
    public final f0_2.b_2 p() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.p()
        );
    }
}
