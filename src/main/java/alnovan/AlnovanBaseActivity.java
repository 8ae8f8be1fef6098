package alnovan;

import androidx.appcompat.app.h_2;
import androidx.lifecycle.f0_2;

public abstract class AlnovanBaseActivity extends h_2
        implements y8.b_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public AlnovanBaseActivity() {
    A(new AlnovanInjector(this));
  }

  // Lazily creates the component manager with double-checked locking.
  @Override
  public final Object j() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
