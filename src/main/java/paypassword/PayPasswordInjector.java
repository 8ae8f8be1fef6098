package paypassword;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateActivity;

public final class PayPasswordInjector implements OnContextAvailableListener {
  public final PayPasswordBaseActivity owner;

  public PayPasswordInjector(PayPasswordBaseActivity owner) {
    this.owner = owner;
  }

  // Injects the activity the first time this listener runs.
  @Override
  public final void onContextAvailable(Context context) {
    PayPasswordBaseActivity payPasswordBaseActivity = owner;
    if (!payPasswordBaseActivity.injected) {
      payPasswordBaseActivity.injected = true;
      PayPasswordInjectable injectable = (PayPasswordInjectable)payPasswordBaseActivity.generatedComponent();
      BrireVikPasswordUpdateActivity activity = (BrireVikPasswordUpdateActivity) payPasswordBaseActivity;
      injectable.inject();
    }
  }
}
