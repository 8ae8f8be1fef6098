/*
 * Turns the checked gender radio button into a numeric code stored on the register activity as its
 * pending position, then hides the keyboard.
 */
package app.memberinfo.register;

import android.widget.RadioGroup;

import app.ui.util.UiUtils;
import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;

public final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final BrireVikMemberInfoRegisterActivity activity;

    public GenderCheckedListener(BrireVikMemberInfoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        BrireVikMemberInfoRegisterActivity activity = this.activity;
        int gender;
        // Man gives 1, woman 2, other 3; any other id, such as the -1 a RadioGroup reports when
        // its check is cleared, gives 0.
        switch (checkedId) {
            case R.id.select_gender_man:
                gender = 1;
                break;
            case R.id.select_gender_other:
                gender = 3;
                break;
            case R.id.select_gender_woman:
                gender = 2;
                break;
            default:
                gender = 0;
                break;
        }
        activity.setPendingPosition(gender);
        UiUtils.hideKeyboard(activity);
    }
}
