/*
 * Fragment base that wires Hilt injection into attach. Each onAttach overload makes sure a Hilt
 * context wrapper exists, then injects once through the fragment component cast to
 * FragmentInjector, passing this fragment cast to MyStoreSettingsFragment. The component manager
 * is built lazily with double-checked locking on componentLock. getContext and onGetLayoutInflater
 * hand out Hilt-wrapped contexts, and ViewModels use Hilt's fragment factory.
 */
package hilt.fragment;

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

import androidx.fragment.app.Fragment;

import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Created on first need and then reused; getContext returns this wrapper instead of the raw
     * context.
     */
    public ContextWrapper contextWrapper;

    /**
     * Read from the real context at the moment the wrapper is built, and never read again after
     * that.
     */
    public boolean disableGetContext;

    public volatile FragmentComponentManager componentManager;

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
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {

        // While detached, this returns null. The exception is when the fix is disabled: then the
        // wrapper built earlier is returned even though no real context is present.
        if (super.getContext() == null && !disableGetContext)  {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {

        // Built only once, so later calls keep the first wrapper and the flag value read alongside
        // it.
        if (contextWrapper == null) {

            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {

        super.onAttach(activity);

        ContextWrapper wrapper = this.contextWrapper;

        // A repeat attach passes only if the existing wrapper resolves to the same activity. A
        // different activity makes checkState throw with this message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        if (!injected) {

            // super.onAttach(context) can call the onAttach(Activity) overload, so this flag keeps
            // injection to a single run across both.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((MyStoreSettingsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();

        if (!injected) {

            injected = true;
            ((FragmentInjector) generatedComponent()).inject((MyStoreSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater with a Hilt wrapper, so views inflated for this fragment
        // get a Hilt-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
