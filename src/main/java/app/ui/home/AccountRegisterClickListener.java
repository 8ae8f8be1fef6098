/*
 * Handles two kinds of click, chosen by kind. A value of 0 forwards an image-carousel tap to an
 * optional callback with the holder's adapter position and item. Any other value validates the
 * account registration form of the activity held in target: the password format, then the
 * confirmation format, then their equality, then the card number and PIN lengths in plastic-card
 * mode, showing the first error found. If all checks pass, it launches a registration coroutine on
 * the main dispatcher and records the barcode as the mail address in the view model.
 */
package app.ui.home;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.event.AnalyticsEvent;
import app.ui.util.UiUtils;
import app.usecase.MailAddressUseCase;
import app.usecase.RegisterAccountCoroutine;

import java.util.Objects;
import java.util.regex.Pattern;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.data.model.Future;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRegister;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AccountRegisterClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for a carousel click, any other value for the registration
     * form. target, first and second are cast to different types in each branch, so they must
     * match the kind given.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Function3<View, Integer, ImageTop.Value, Unit> function = (Function3<View, Integer, ImageTop.Value, Unit>) target;
                ImageCarouselAdapter.ViewHolder holder = (ImageCarouselAdapter.ViewHolder) first;
                ImageTop.Value item = (ImageTop.Value) second;

                // The callback is optional; when it is null the click does nothing.
                if (function != null) {
                    // The position is read at click time from the holder, so it reflects where the
                    // holder sits in its adapter now.
                    function.invoke(view, holder.getBindingAdapterPosition(), item);
                }
                break;
            }
            default: {
                BrireVikAccountRegisterActivity activity = (BrireVikAccountRegisterActivity) target;
                String shopBarcode = (String) first;
                String rakutenId = (String) second;
                UiUtils.sendEventFromActivity(activity, AnalyticsEvent.EMAILREGISTER_SAVE);

                boolean result = true;
                String password = activity.getBinding().passwordInput.getText();

                // Accepts 8 to 16 ASCII letters and digits that include at least one digit and one
                // letter of either case. "abcd1234" and "ABCD1234" pass; "abcdefgh" (no digit),
                // "abc123" (too short) and "abcd-1234" (symbol) fail.
                Pattern pattern = Pattern.compile("^((?=.*[a-z])(?=.*[0-9])|(?=.*[A-Z])(?=.*[0-9]))([a-zA-Z0-9]){8,16}$");

                boolean isMatch = pattern.matcher(password).matches();

                // The checks stop at the first failure, so each click shows at most one error
                // dialog and sets result to false.
                if (!isMatch) {
                    result = false;
                    String errorMessage = activity.getString(R.string.ve006, activity.getString(R.string.error_message_password));

                    activity.showErrorWithCallback(errorMessage, null);
                } else {
                    String confirmPassword = activity.getBinding().passwordConfirmInput.getText();
                    Pattern confirmPattern = Pattern.compile("^((?=.*[a-z])(?=.*[0-9])|(?=.*[A-Z])(?=.*[0-9]))([a-zA-Z0-9]){8,16}$");

                    if (!confirmPattern.matcher(confirmPassword).matches()) {
                        result = false;
                        String errorMessage = activity.getString(R.string.ve006, activity.getString(R.string.error_message_password_confirm));

                        activity.showErrorWithCallback(errorMessage, null);
                    } else if (!Objects.equals(password, confirmPassword)) {
                        result = false;
                        String errorMessage = activity.getString(R.string.ve004, activity.getString(R.string.error_message_input_password));

                        activity.showErrorWithCallback(errorMessage, null);
                    } else if (Objects.equals(activity.getViewModel().getUsePlasticCardEnabled().getValue(), Boolean.TRUE)) {
                        String phoneNumber = activity.getBinding().cardNumberInput.getText();
                        String securityCode = activity.getBinding().pinNumberInput.getText();

                        // Only raw character counts are compared: 16 for the card number and 6 for
                        // the PIN. The characters themselves are not checked.
                        if (phoneNumber.length() != 16 || securityCode.length() != 6) {
                            result = false;
                            String errorMessage = activity.getString(R.string.ve005);

                            activity.showErrorWithCallback(errorMessage, null);
                        }
                    }
                }

                if (result) {
                    BrireVikAccountRegisterViewModel viewModel = activity.getViewModel();
                    // Throws NullPointerException if the caller passed a null barcode; rakutenId
                    // gets the same check two lines below.
                    Objects.requireNonNull(shopBarcode);
                    String newPassword = activity.getBinding().passwordInput.getText();
                    Objects.requireNonNull(rakutenId);

                    // Card number and PIN are sent only in card mode; otherwise both are passed as
                    // null.
                    String phone = Objects.equals(activity.getViewModel().getUsePlasticCardEnabled().getValue(), Boolean.TRUE) ? activity.getBinding().cardNumberInput.getText() : null;
                    String pin = Objects.equals(activity.getViewModel().getUsePlasticCardEnabled().getValue(), Boolean.TRUE) ? activity.getBinding().pinNumberInput.getText() : null;

                    MailAddressUseCase useCase = viewModel.getSignUpUseCase();
                    MutableLiveData<Future<AccountRegister>> postLiveData = viewModel.getAccountRegisterResult();
                    // Starts the registration request; its result is posted to postLiveData.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new RegisterAccountCoroutine(useCase, shopBarcode, newPassword, rakutenId, phone, pin, postLiveData).invoke(continuation));
                    // Runs as soon as launch returns, without waiting for the registration request
                    // to finish.
                    viewModel.setMailAddress(shopBarcode);
                }

                break;
            }
        }
    }

    public AccountRegisterClickListener(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }
}
