/*
 * Serves two unrelated clicks chosen by action code, with primary and secondary held as Object and
 * cast per branch, so a wrong pairing throws ClassCastException. Action 0 toggles the checkbox of
 * a CheckboxBinding row on the register screen and hides the keyboard. Any other value handles the
 * passcode switch on the security settings screen: turning it off disables the passcode or asks
 * for confirmation, and turning it on opens the passcode settings screen when no passcode is
 * stored.
 */
package app.memberinfo.register;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.databinding.CheckboxBinding;
import app.dialog.DialogFactory;
import app.event.AnalyticsEvent;
import app.preference.PreferenceKey;
import app.ui.util.UiUtils;
import app.usecase.AuthStatusScope;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.PasscodeSettingsActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SwitchClickListener implements View.OnClickListener {
    public final int action;
    public final Object primary;
    public final Object secondary;

    public SwitchClickListener(Object primary, Object secondary, int action) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // チェックボックス（会員情報登録画面）
                CheckboxBinding binding = (CheckboxBinding) primary;
                BrireVikMemberInfoRegisterActivity registerActivity = (BrireVikMemberInfoRegisterActivity) secondary;
                CompoundButton checkBox = binding.checkBox;
                checkBox.setChecked(!checkBox.isChecked());
                UiUtils.hideKeyboard(registerActivity);
                return;
            }
            default: {
                SecuritySettingsActivity activity = (SecuritySettingsActivity) primary;
                CompoundButton passcodeSwitch = (SwitchMaterial) secondary;
                int passcodeMissing = 0;
                UiUtils.sendEventFromActivity(activity, AnalyticsEvent.SECURITY_USEPASSCODE);
                // A CompoundButton toggles itself before its click listener runs, so this is the
                // state the user just chose.
                boolean isChecked = passcodeSwitch.isChecked();
                if (!isChecked) {
                    // When the passcode is enabled and settings require confirmation, a dialog
                    // built with passcodeEnabledData is shown instead of disabling at once; in
                    // every other off case the passcode is disabled directly.
                    if (activity.getViewModel().isPasscodeEnabled()) {
                        if (activity.getViewModel().settings.isConfirmRequired()) {
                            DialogFactory.DialogShower dialogShower = DialogFactory.Companion;
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            dialogShower.show(fragmentManager, activity.passcodeEnabledData);
                        } else {
                            activity.getViewModel().disablePasscode();
                        }
                    } else {
                        activity.getViewModel().disablePasscode();
                    }
                } else {
                    String storedPasscode = null;
                    if (isChecked) {
                        AuthStatusScope authStatusScope = activity.usecase;
                        if (authStatusScope != null) {
                            // The stored passcode is read with a null default, so a missing key
                            // and a blank value are both treated as no passcode.
                            storedPasscode = authStatusScope.getStorage().getString(PreferenceKey.APP_PASSCODE, null);
                            if (storedPasscode == null || StringsKt.isBlank(storedPasscode)) {
                                passcodeMissing = 1;
                            }
                            // No passcode stored yet: open the passcode settings screen
                            if (passcodeMissing != 0) {
                                // When a passcode is already stored, nothing is launched and the
                                // switch keeps its new checked state.
                                activity.activityLauncher.launch(new Intent(activity, PasscodeSettingsActivity.class));
                            }
                        } else {
                            // A null usecase ends in Kotlin's UninitializedPropertyAccessException
                            // naming usecase; the throw null after it is never reached because
                            // that call always throws.
                            Intrinsics.throwUninitializedPropertyAccessException("usecase");
                            throw null;
                        }
                    }
                }
                return;
            }
        }
    }
}
