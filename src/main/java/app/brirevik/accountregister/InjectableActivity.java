/*
 * Base activity that lazily builds a single component manager and hands out its component through
 * j(). The constructor passes an InjectionHook to A, and that hook later calls j() to reach the
 * listener it injects.
 */
package app.brirevik.accountregister;

import androidx.lifecycle.f0_2;

public abstract class InjectableActivity extends androidx.appcompat.app.h_2 implements y8.b_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  public InjectableActivity() {
    A(new app.brirevik.accountregister.InjectionHook(this));
  }

  @Override
  public final Object j() {
    // Double-checked locking: the volatile field and the lock ensure only one manager is created,
    // even when j() is called from several threads at once.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.j();
  }

  @Override
  public final f0_2.b_2 p() {
    return v8.a_2.a(this, super.p());
  }
}
