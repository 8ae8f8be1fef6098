/*
 * Handles two kinds of click, chosen by kind. A value of 0 forwards a movie-carousel tap to an
 * optional callback with the holder's adapter position and movie. Any other value validates the
 * new password and its confirmation on the reset activity held in target, showing a message dialog
 * for the first failure. When both pass and match, it launches a password reset coroutine on the
 * main dispatcher with the barcode, OTP key and new password, and the result goes to the view
 * model's live data.
 */
package app.ui.home;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.usecase.BrireVikPasswordUpdateUseCase;
import app.usecase.PasswordResetJob;

import java.util.Objects;
import java.util.regex.Pattern;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.data.model.Future;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordReset;
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie;
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetActivity;
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PasswordResetClickListener implements View.OnClickListener {
    /**
     * 0 selects the carousel branch and any other value the reset form; target, first and second
     * must hold the types that branch casts them to.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Function3<View, Integer, Movie, Unit> function = (Function3<View, Integer, Movie, Unit>) target;
                MovieCarouselAdapter.ViewHolder holder = (MovieCarouselAdapter.ViewHolder) first;
                Movie item = (Movie) second;

                // A null callback makes the carousel click a no-op.
                if (function != null) {
                    function.invoke(view, holder.getBindingAdapterPosition(), item);
                }
                break;
            }
            default: {
                BrireVikPasswordResetActivity activity;
                String shopBarcode;
                String otpKey;
                activity = (BrireVikPasswordResetActivity) target;
                shopBarcode = (String) first;
                otpKey = (String) second;
                String password = activity.getBinding().firstInput.getText();
                // Allows 8 to 16 ASCII letters and digits with at least one digit and one letter
                // of either case. "pass1234" passes; "password" (no digit) and "pa$s1234" (symbol)
                // fail.
                Pattern pattern = Pattern.compile("^((?=.*[a-z])(?=.*[0-9])|(?=.*[A-Z])(?=.*[0-9]))([a-zA-Z0-9]){8,16}$");

                boolean result = true;

                boolean isMatch = pattern.matcher(password).matches();
                // The checks stop at the first failure: format, then confirmation format, then
                // equality. There are no card fields in this form.
                if (!isMatch) {
                    result = false;
                    String errorMessage = activity.getString(R.string.ve006, activity.getString(R.string.error_message_password));
                    // Errors here go to a plain message dialog, not to a callback-based error
                    // display.
                    activity.showMessageDialog(errorMessage);
                } else {
                    String confirmPassword = activity.getBinding().secondInput.getText();
                    Pattern confirmPattern = Pattern.compile("^((?=.*[a-z])(?=.*[0-9])|(?=.*[A-Z])(?=.*[0-9]))([a-zA-Z0-9]){8,16}$");

                    if (!confirmPattern.matcher(confirmPassword).matches()) {
                        result = false;
                        String errorMessage = activity.getString(R.string.ve006, activity.getString(R.string.error_message_password_confirm));
                        activity.showMessageDialog(errorMessage);
                    } else if (!Objects.equals(password, confirmPassword)) {
                        result = false;
                        String errorMessage = activity.getString(R.string.ve004, activity.getString(R.string.error_message_input_password));
                        activity.showMessageDialog(errorMessage);
                    }
                }

                if (result) {
                    BrireVikPasswordResetViewModel viewModel = activity.getViewModel();
                    // Throws NullPointerException for a null barcode; the OTP key gets the same
                    // check two lines below, before the job starts.
                    Objects.requireNonNull(shopBarcode);
                    // Read again from firstInput, the same field that passed validation, so the
                    // job receives the checked password.
                    String newPassword = activity.getBinding().firstInput.getText();
                    Objects.requireNonNull(otpKey);

                    BrireVikPasswordUpdateUseCase useCase = viewModel.getPasswordUpdateUseCase();
                    MutableLiveData<Future<AccountPasswordReset>> postLiveData = viewModel.getPasswordResetResult();
                    // Starts the password reset request; its result is posted to postLiveData.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new PasswordResetJob(useCase, shopBarcode, otpKey, newPassword, postLiveData).invoke(continuation));
                }
                break;
            }
        }
    }

    public PasswordResetClickListener(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }
}
