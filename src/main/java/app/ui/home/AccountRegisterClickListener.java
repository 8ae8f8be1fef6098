package app.ui.home;

import android.view.View;

import listener.ItemClickFunction;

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

import coroutines.CoroutineLauncher;
import coroutines.MainDispatcherHolder;

public final class AccountRegisterClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ItemClickFunction function = (ItemClickFunction) target;
                ImageCarouselAdapter.ViewHolder holder = (ImageCarouselAdapter.ViewHolder) first;
                ImageTop.Value item = (ImageTop.Value) second;

                if (function != null) {
                    function.onItemClick(view, holder.e(), item);
                }
                break;
            }
            default: {
                BrireVikAccountRegisterActivity activity = (BrireVikAccountRegisterActivity) target;
                String shopBarcode = (String) first;
                String rakutenId = (String) second;
                UiUtils.sendEventFromActivity(activity, AnalyticsEvent.EMAILREGISTER_SAVE);

                boolean result = true;
                String password = activity.getBinding().password.getText();

                Pattern pattern = Pattern.compile("^((?=.*[a-z])(?=.*[0-9])|(?=.*[A-Z])(?=.*[0-9]))([a-zA-Z0-9]){8,16}$");

                boolean isMatch = pattern.matcher(password).matches();

                if (!isMatch) {
                    result = false;
                    String errorMessage = activity.getString(R.string.ve006, activity.getString(R.string.error_message_password));

                    activity.showErrorWithCallback(errorMessage, null);
                } else {
                    String confirmPassword = activity.getBinding().confirmPassword.getText();
                    Pattern confirmPattern = Pattern.compile("^((?=.*[a-z])(?=.*[0-9])|(?=.*[A-Z])(?=.*[0-9]))([a-zA-Z0-9]){8,16}$");

                    if (!confirmPattern.matcher(confirmPassword).matches()) {
                        result = false;
                        String errorMessage = activity.getString(R.string.ve006, activity.getString(R.string.error_message_password_confirm));

                        activity.showErrorWithCallback(errorMessage, null);
                    } else if (!Objects.equals(password, confirmPassword)) {
                        result = false;
                        String errorMessage = activity.getString(R.string.ve004, activity.getString(R.string.error_message_input_password));

                        activity.showErrorWithCallback(errorMessage, null);
                    } else if (Objects.equals(activity.getViewModel().phoneInputEnabled.d(), Boolean.TRUE)) {
                        String phoneNumber = activity.getBinding().phoneNumber.getText();
                        String securityCode = activity.getBinding().securityCode.getText();

                        if (phoneNumber.length() != 16 || securityCode.length() != 6) {
                            result = false;
                            String errorMessage = activity.getString(R.string.ve005);

                            activity.showErrorWithCallback(errorMessage, null);
                        }
                    }
                }

                if (result) {
                    BrireVikAccountRegisterViewModel viewModel = activity.getViewModel();
                    Objects.requireNonNull(shopBarcode);
                    String newPassword = activity.getBinding().password.getText();
                    Objects.requireNonNull(rakutenId);

                    String phone = Objects.equals(activity.getViewModel().phoneInputEnabled.d(), Boolean.TRUE) ? activity.getBinding().phoneNumber.getText() : null;
                    String pin = Objects.equals(activity.getViewModel().phoneInputEnabled.d(), Boolean.TRUE) ? activity.getBinding().securityCode.getText() : null;

                    MailAddressUseCase useCase = viewModel.getSignUpUseCase();
                    androidx.lifecycle.r_2<Future<AccountRegister>> postLiveData = viewModel.getAccountRegisterResult();
                    // Starts the registration request; its result is posted to postLiveData.
                    CoroutineLauncher.launch(CoroutineLauncher.createScope(MainDispatcherHolder.dispatcher), null, 0,
                            new RegisterAccountCoroutine(useCase, shopBarcode, newPassword, rakutenId, phone, pin, postLiveData, null), 3);
                    viewModel.mailAddress = shopBarcode;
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
