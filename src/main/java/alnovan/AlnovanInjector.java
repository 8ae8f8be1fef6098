/*
 * Listener that injects the owning activity once its context is available, by casting the owner's
 * generated component to Injectable and calling its injection method.
 */
package alnovan;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsActivity;

public final class AlnovanInjector implements OnContextAvailableListener {
  public final AlnovanBaseActivity owner;

  public AlnovanInjector(AlnovanBaseActivity owner) {
    this.owner = owner;
  }

  // Injects the activity the first time this listener runs.
  @Override
  public final void onContextAvailable(Context context) {
    AlnovanBaseActivity alnovanBaseActivity = owner;
    if (!alnovanBaseActivity.injected) {
      // The flag is set before injecting, so a second callback does not inject again and a failed
      // injection is not retried.
      alnovanBaseActivity.injected = true;
      Injectable injectable = (Injectable)alnovanBaseActivity.generatedComponent();
      // This cast requires the owner to be an AlnovanUserSegmentsActivity; any other subclass
      // makes it throw ClassCastException before injection.
      AlnovanUserSegmentsActivity activity = (AlnovanUserSegmentsActivity) alnovanBaseActivity;
      injectable.injectAlnovanUserSegmentsActivity();
    }
  }
}
