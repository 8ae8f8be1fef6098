/*
 * Runs the one-time injection for an InjectableActivity: when onContextAvailable fires, it sets the host's
 * injected flag and calls onInjected on the object the host's generatedComponent() returns.
 */
package app.brirevik.accountregister;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity;

public final class InjectionHook implements OnContextAvailableListener {
  public final InjectableActivity host;

  public InjectionHook(InjectableActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    InjectableActivity base = this.host;
    // The flag makes every call after the first do nothing. The host must be a
    // BrireVikAccountRegisterActivity, or the cast below fails.
    if (!base.injected) {
      base.injected = true;
      InjectedListener listener = (InjectedListener) base.generatedComponent();
      BrireVikAccountRegisterActivity activity = (BrireVikAccountRegisterActivity) base;
      listener.onInjected();
    }
  }
}
