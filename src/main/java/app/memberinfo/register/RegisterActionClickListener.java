/*
 * Handles three register-screen clicks by action code: 0 looks up an address from the postal code
 * in phoneNumberInput, 1 hides the genre list and the keyboard, and any other value closes the
 * in-screen date picker and stores the three parsed birthday fields. The address lookup runs in a
 * coroutine that is handed the view model's addressResult LiveData; nothing is returned to this
 * listener.
 */
package app.memberinfo.register;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.usecase.GetAddressCoroutine;
import app.usecase.MemberInfoRepository;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.data.model.Future;
import jp.co.dradano.app.brarilix.android.data.model.geocoding.Address;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterViewModel;

import app.ui.util.UiUtils;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class RegisterActionClickListener implements View.OnClickListener {
    public final int action;
    public final BrireVikMemberInfoRegisterActivity activity;

    public RegisterActionClickListener(BrireVikMemberInfoRegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                String validateZipCode = this.activity.getBinding().phoneNumberInput.getText();
                // Empty text gets the not-entered message; non-empty text must be exactly 7
                // characters, so 6 or 8 both get the 7-character message and no lookup starts.
                if (validateZipCode.length() > 0) {
                    int editTextZipCodeTextLen = validateZipCode.length();
                    if (editTextZipCodeTextLen != 7) {
                        String messageDialogMessage = this.activity.getString(R.string.ve002, this.activity.getString(R.string.error_message_post_code), Integer.valueOf(7));
                        this.activity.showMessageDialog(messageDialogMessage);
                    } else {
                        BrireVikMemberInfoRegisterViewModel vm = activity.getViewModel();
                        // Building, city and street are blanked before the lookup starts, so
                        // values from an earlier lookup are cleared before the new one begins.
                        vm.getBuilding().setValue("");
                        vm.getCity().setValue("");
                        vm.getStreet().setValue("");
                        MemberInfoRepository repository = vm.getUseCase();
                        // A fresh CoroutineScope on Dispatchers.Main is created for each click,
                        // and the lambda runs a new GetAddressCoroutine with the repository, the
                        // 7-character code and this LiveData.
                        MutableLiveData<Future<Address>> addressLiveData = vm.getAddressResult();
                        // Look up the address for the postal code on the main dispatcher
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, (scope, continuation) -> new GetAddressCoroutine(repository, validateZipCode, addressLiveData).invoke(continuation));
                    }
                } else {
                    String messageDialogMessage = this.activity.getString(R.string.error_message_postcode_not_input);
                    this.activity.showMessageDialog(messageDialogMessage);
                }
                return;
            }
            case 1: {
                this.activity.getViewModel().setGenreListVisible(false);
                UiUtils.hideKeyboard(this.activity);
                return;
            }
            default: {
                // The picker is hidden first, so it closes even when the parse below fails.
                this.activity.getViewModel().setDatePickerVisible(false);
                try {
                    // The list is built before setValue, so if any of positionInput,
                    // departmentInput or companyInput fails to parse, including when empty,
                    // nothing is stored; on success the values are stored in that order.
                    this.activity.getSelectedGenres().setValue(CollectionsKt.listOf(new Integer[]{
                            Integer.parseInt(this.activity.getBinding().positionInput.getText()),
                            Integer.parseInt(this.activity.getBinding().departmentInput.getText()),
                            Integer.parseInt(this.activity.getBinding().companyInput.getText())}));
                } catch (NumberFormatException e) {
                    // Year, month or day is not a number: the birthday stays as it was
                }
                return;
            }
        }
    }
}
