/*
 * Checkbox listener shared by two screens, with kind choosing the behaviour. Kind 0 flips the
 * account-register agreement flag and then refreshes the submit state. Any other value copies the
 * new checked state into the member-info confirm view model.
 */
package app.brirevik.accountregister;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * 0 means owner is a BrireVikAccountRegisterActivity, and every other value means a
   * BrireVikMemberInfoConfirmActivity. A mismatch fails at the cast.
   */
  public final int kind;
  public final AppCompatActivity owner;

  public ToggleListener(AppCompatActivity owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean z) {
    switch (kind) {
      case 0:
        BrireVikAccountRegisterActivity activity = (BrireVikAccountRegisterActivity)owner;
        int code = BrireVikAccountRegisterActivity.NO_RESULT_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        BrireVikAccountRegisterViewModel model = activity.getViewModel();
        // This branch ignores z and inverts the stored value, so a stored true becomes false
        // whichever way the box moved. If termChecked holds null nothing is written, but
        // updateSubmitState still runs.
        Boolean value = model.getTermChecked().getValue();
        if (value != null) {
          model.getTermChecked().setValue(!value);
        }
        model.updateSubmitState();
        return;
      default:
        BrireVikMemberInfoConfirmActivity activity2 = (BrireVikMemberInfoConfirmActivity)owner;
        BrireVikMemberInfoConfirmActivity.IntentBuilder builder = BrireVikMemberInfoConfirmActivity.IntentBuilder;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        // Here z is used directly, so the view model follows the checkbox's real state.
        activity2.getViewModel().isEnabled().setValue(z);
    }
  }
}
