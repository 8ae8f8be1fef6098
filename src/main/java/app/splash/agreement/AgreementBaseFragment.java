/*
 * Base for AgreementFragment that wraps the host context in a FragmentContextWrapper, lazily
 * builds a single component manager, and injects the fragment once. Both attach paths, G with an
 * Activity and H with a Context, first ensure the wrapper exists and then inject under the shared
 * injected flag, so whichever runs first does the work. The same wrapper is handed out by m.
 */
package app.splash.agreement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.ui.platform.a0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.f0_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

import component.ComponentProvider;
import app.fragment.FragmentContextFixFlag;
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment;
import viewmodel.ViewModelFactories;

public abstract class AgreementBaseFragment
        extends Fragment
        implements ComponentProvider {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean contextReady;

    public volatile f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public AgreementBaseFragment() {
    }

    public AgreementBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void G(Activity activity) {
        J = true;
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or the existing one resolves through f_2.b to this
        // same activity; attaching to a different activity fails with the message.
        a0_2.g(wrapper == null || f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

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
    public final void H(Context context) {
        super.H(context);

        this.injectIfNecessary();

        if (!this.injected) {
            this.injected = true;
            AgreementInjector injector = (AgreementInjector) this.generatedComponent();
            AgreementFragment agreementFragment = (AgreementFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater N(Bundle savedInstanceState) {
        LayoutInflater inflater = super.N(savedInstanceState);
        // Every inflater returned here carries a fresh FragmentContextWrapper built around the
        // inflater and this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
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
        // Null only while there is no base context and the fix flag was not recorded as enabled;
        // otherwise the wrapper is returned, created on first use.
        if (super.m() == null && !this.contextReady) {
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
            Context superContext = super.m();
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(superContext, this);
            this.contextReady = FragmentContextFixFlag.isContextFixEnabled(super.m());
        }
    }

    @Override
    public final f0_2.b_2 p() {
        return ViewModelFactories.forFragment(this, super.p());
    }
}
