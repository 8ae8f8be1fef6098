package paypassword;

import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateActivity;

public final class PayPasswordInjector implements b.b_2 {
  public final PayPasswordBaseActivity owner;

  public PayPasswordInjector(PayPasswordBaseActivity owner) {
    this.owner = owner;
  }

  // Injects the activity the first time this listener runs.
  @Override
  public final void a() {
    PayPasswordBaseActivity payPasswordBaseActivity = owner;
    if (!payPasswordBaseActivity.injected) {
      payPasswordBaseActivity.injected = true;
      PayPasswordInjectable injectable = (PayPasswordInjectable)payPasswordBaseActivity.j();
      BrireVikPasswordUpdateActivity activity = (BrireVikPasswordUpdateActivity) payPasswordBaseActivity;
      injectable.inject();
    }
  }
}
