/*
 * Abstract fragment base that supplies Hilt's dependency-injection plumbing. It builds one
 * component manager on demand, wraps the base context, and injects members once on attach. Both
 * onAttach overloads call injectIfNeeded first so the wrapper exists, then use the injected flag
 * so inject runs once. getContext, the layout inflater and the view model factory hand out the
 * wrapped context or Hilt's factory instead of the plain ones.
 */
package app.ui.home;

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

import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Stays null until the first attach or getContext call, then is reused for every later call.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds the value of the get-context fix flag, read once together with the wrapper; getContext
     * consults it when the base context is gone.
     */
    public boolean hasFragmentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before inject runs, so the two onAttach overloads together inject at most once per
     * instance.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper =
                this.contextWrapper;
        // A second attach must reach the same activity as the first; otherwise checkState throws
        // IllegalStateException with this message.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            // The cast throws ClassCastException unless the concrete fragment is a HomeFragment.
            HomeFragment fragment = (HomeFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            HomeFragment fragment = (HomeFragment) this;
            injector.inject();
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the fragment's wrapped context rather than the
        // bare activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates at most one manager, even when
        // several threads call at once.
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
    public final Context getContext() {
        // While detached this returns null, unless the fix flag was true, in which case the
        // existing wrapper is returned.
        if (super.getContext() == null && !hasFragmentContext) {
            return null;
        }

        injectIfNeeded();
        return contextWrapper;
    }

    // Creates the context wrapper once, on first use.
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper =
                    FragmentComponentManager.createContextWrapper(context, this);
            hasFragmentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can build injected view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
