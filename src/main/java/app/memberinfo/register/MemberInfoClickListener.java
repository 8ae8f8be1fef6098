/*
 * Handles two clicks on the register screen by action code: 0 finishes the activity, and any other
 * value hides the in-screen date picker through the view model. Neither branch saves or validates
 * anything first.
 */
package app.memberinfo.register;

import android.app.Activity;
import android.view.View;

import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;

public final class MemberInfoClickListener implements View.OnClickListener {
    public final int action;
    public final BrireVikMemberInfoRegisterActivity activity;

    public MemberInfoClickListener(BrireVikMemberInfoRegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Activity activity = this.activity;
                activity.finish();
                return;
            }
            default: {
                this.activity.getViewModel().setDatePickerVisible(false);
                return;
            }
        }
    }
}
