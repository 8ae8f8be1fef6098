/*
 * Base dialog fragment that ties Hilt injection into its lifecycle. On attach it wraps the host
 * context once, builds the fragment component lazily through generatedComponent, and casts that
 * component to Injectable to inject once per instance. getContext and onGetLayoutInflater hand out
 * the wrapped context, so views that subclasses inflate resolve dependencies through the
 * component. The default ViewModel factory is also routed through Hilt. contextWrapper,
 * parentContextFlag and injected are set on first attach and are not reset anywhere in this class.
 */
package injection.fragment;

import androidx.fragment.app.DialogFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Hilt fragment.
 */
public abstract class HiltFragment extends DialogFragment implements GeneratedComponentManager<Object> {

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
    public ContextWrapper contextWrapper;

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
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = contextWrapper;
        // Rejects attaching again to a different activity, because contextWrapper and the injected
        // component stay bound to the first one.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        // The injected flag keeps the two onAttach overloads, which can both run for one attach,
        // from injecting twice.
        if (!injected) {
            injected = true;
            ((Injectable) generatedComponent()).inject();
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((Injectable) generatedComponent()).inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(
        final Bundle savedInstanceState
    ) {
        final LayoutInflater inflater
            = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a Hilt context wrapper so the views it inflates see the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Creates the component manager on first use (double-checked locking).
     *
     * @return the generated component
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager. The second check under componentLock stops two threads from each creating one.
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
    public final Context getContext() {
        // While detached, this returns null unless the context fix is disabled (parentContextFlag
        // is true). In that case it returns the wrapper built on an earlier attach.
        if (super.getContext() == null && !parentContextFlag) {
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
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read together with the wrapper so that getContext can decide its detached behaviour
            // later. Both onAttach overloads call this after super.onAttach, when super.getContext
            // returns the host.
            parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }
}
