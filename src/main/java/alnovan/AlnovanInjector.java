package alnovan;

import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsActivity;

public final class AlnovanInjector implements b.b_2 {
  public final AlnovanBaseActivity owner;

  public AlnovanInjector(AlnovanBaseActivity owner) {
    this.owner = owner;
  }

  // Injects the activity the first time this listener runs.
  @Override
  public final void a() {
    AlnovanBaseActivity alnovanBaseActivity = owner;
    if (!alnovanBaseActivity.injected) {
      alnovanBaseActivity.injected = true;
      Injectable injectable = (Injectable)alnovanBaseActivity.j();
      AlnovanUserSegmentsActivity activity = (AlnovanUserSegmentsActivity) alnovanBaseActivity;
      injectable.injectAlnovanUserSegmentsActivity();
    }
  }
}
