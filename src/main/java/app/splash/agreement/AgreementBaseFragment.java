/*
 * Base for AgreementFragment that wraps the host context in a FragmentContextWrapper, lazily
 * builds a single component manager, and injects the fragment once. Both attach paths, onAttach with an
 * Activity and with a Context, first ensure the wrapper exists and then inject under the shared
 * injected flag, so whichever runs first does the work. The same wrapper is handed out by getContext.
 */
package app.splash.agreement;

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

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.fragment.FragmentContextFixFlag;
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment;

public abstract class AgreementBaseFragment
        extends Fragment
        implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean contextReady;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public AgreementBaseFragment() {
    }

    public AgreementBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or the existing one resolves through FragmentComponentManager.findActivity to this
        // same activity; attaching to a different activity fails with the message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        this.injectIfNecessary();

        if (!this.injected) {
            // The flag is set before injecting so the other attach path, or a second attach, does
            // not inject again; the fragment must be an AgreementFragment or the cast throws.
            this.injected = true;
            AgreementInjector injector = (AgreementInjector) this.generatedComponent();
            AgreementFragment agreementFragment = (AgreementFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        this.injectIfNecessary();

        if (!this.injected) {
            this.injected = true;
            AgreementInjector injector = (AgreementInjector) this.generatedComponent();
            AgreementFragment agreementFragment = (AgreementFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every inflater returned here carries a fresh FragmentContextWrapper built around the
        // inflater and this fragment.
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
    public final Context getContext() {
        // Null only while there is no base context and the fix flag was not recorded as enabled;
        // otherwise the wrapper is returned, created on first use.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        } else {
            this.injectIfNecessary();
            return this.contextWrapper;
        }
    }

    /**
     * Despite the name, it injects nothing: it builds the wrapper once around the current base
     * context and records the fix flag for that context.
     */
    public final void injectIfNecessary() {
        if (this.contextWrapper == null) {
            Context superContext = super.getContext();
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(superContext, this);
            this.contextReady = FragmentContextFixFlag.isContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
