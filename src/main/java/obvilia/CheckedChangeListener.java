/*
 * Copies a checkbox's new state into LiveData, choosing the owner by a fixed index given at
 * construction. Index 0 sets the terms flag on the BrireVikObviLiaActivity view model. Index 1
 * sets the term flag on the account-register view model and then recomputes its submit state. Any
 * other index writes the state into a CommonCheckButton's own LiveData.
 */
package obvilia;

import android.widget.CompoundButton;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton;

// チェック状態を各画面の状態へ反映する
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final Object target;

    /**
     * The target's runtime type must match the index, or the cast in onCheckedChanged throws
     * ClassCastException.
     */
    public CheckedChangeListener(Object target, int index){
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {

        switch (this.index){
            case 0:
                {
                    BrireVikObviLiaActivity activity = (BrireVikObviLiaActivity) this.target;
                    activity.getViewModel().getTermsChecked().setValue(isChecked);
                    return;
                }
            case 1:
                {
                    BrireVikAccountRegisterActivity activity = (BrireVikAccountRegisterActivity) this.target;
                    BrireVikAccountRegisterViewModel model = activity.getViewModel();
                    model.getTermChecked().setValue(isChecked);
                    // Runs after the flag is set, so the submit state is computed from the new
                    // value.
                    model.updateSubmitState();
                    return;
                }
            // Covers every index other than 0 and 1, so an index of 5 with a CommonCheckButton
            // target lands here.
            default:
                {
                    CommonCheckButton checkButton = (CommonCheckButton) this.target;
                    checkButton.getChecked().setValue(isChecked);
                    return;
                }
        }
    }
}
