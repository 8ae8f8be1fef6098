/*
 * Checkbox listener shared by two screens, with kind choosing the behaviour. Kind 0 stores the
 * account-register consent state and refreshes the submit state. Any other value sends an
 * analytics event, sets the security settings' hide-content flag and launches a coroutine that
 * saves the biometrics choice on the use case's scope.
 */
package app.brirevik.accountregister;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.event.AnalyticsEvent;
import app.usecase.AuthStatusScope;
import app.ui.util.UiUtils;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsViewModel;

public final class SecurityToggleListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * 0 means owner is a BrireVikAccountRegisterActivity, and every other value means a
   * SecuritySettingsActivity. A mismatch fails at the cast.
   */
  public final int kind;
  public final AppCompatActivity owner;

  public SecurityToggleListener(AppCompatActivity owner, int kind) {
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
        // Unlike the agreement flag in ToggleListener, consent is set from z, so it matches the
        // checkbox exactly. updateSubmitState runs after the write so it sees the new value.
        model.getPolicyChecked().setValue(z);
        model.updateSubmitState();
        return;
      default:
        SecuritySettingsActivity activity2 = (SecuritySettingsActivity)owner;
        int resultCode = SecuritySettingsActivity.NO_RESULT_CODE;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        // Sent on every change, both when the box is checked and when it is cleared.
        UiUtils.sendEventFromActivity(activity2, AnalyticsEvent.SECURITY_USEBIOMETRICS);
        SecuritySettingsViewModel settingsModel = activity2.getViewModel();
        settingsModel.get_hideContent().setValue(z);
        AuthStatusScope scope = settingsModel.getUsecase();
        // Throws NullPointerException before any coroutine is launched if the scope is null.
        Objects.requireNonNull(scope);
        // Saves the setting in a coroutine on the use case's scope
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> scope.saveUseBiometrics(z, continuation));
    }
  }
}
