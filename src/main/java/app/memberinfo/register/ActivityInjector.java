/*
 * Runs the generated component's injectActivity call on an InjectableActivity the first time the
 * activity's context becomes available. The host's generatedComponent is cast to
 * ComponentInitializer and called, and the host's injected flag keeps the call from happening
 * again.
 */
package app.memberinfo.register;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;

public final class ActivityInjector implements OnContextAvailableListener {
    public final InjectableActivity host;

    public ActivityInjector(InjectableActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity host = this.host;
        // Inject only once per activity instance
        if (!host.injected) {
            host.injected = true;
            // The cast throws ClassCastException if the generated component does not implement
            // ComponentInitializer.
            ComponentInitializer injector = (ComponentInitializer) host.generatedComponent();
            BrireVikMemberInfoRegisterActivity activity = (BrireVikMemberInfoRegisterActivity) host;
            injector.injectActivity();
        }
    }
}
