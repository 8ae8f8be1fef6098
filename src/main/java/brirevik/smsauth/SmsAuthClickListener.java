/*
 * Click listener that chooses its action by the type code. With type 0 it treats the activity as
 * the SMS-auth activity and asks for an SMS to be resent. With any other value it treats the
 * activity as the member-info activity and copies the argument into the name field. The argument
 * means something different in each branch, and an activity of the wrong class for the type fails
 * with ClassCastException on click.
 */
package brirevik.smsauth;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.ui.util.UiUtils;
import app.event.AnalyticsEvent;

import jp.co.dradano.app.brarilix.android.data.model.Future;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsRetransmission;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity;

import app.usecase.MailAddressUseCase;
import app.usecase.SmsRetransmissionFetch;

public final class SmsAuthClickListener implements View.OnClickListener
{
	public final int type;
	public final AppCompatActivity activity;
	public final String argument;

	public SmsAuthClickListener(AppCompatActivity activity, String argument, int type)
	{
		this.type = type;
		this.activity = activity;
		this.argument = argument;
	}

	@Override
	public final void onClick(View view)
	{
		switch (type) {
			case 0: {
				BrireVikSmsAuthActivity smsAuthActivity = (BrireVikSmsAuthActivity)this.activity;
				String argument = this.argument;
				// The analytics event is recorded on every type-0 click, before any request
				// starts.
				UiUtils.sendEventFromActivity(smsAuthActivity, AnalyticsEvent.AUTHCODE_RESENDSMS);
				BrireVikSmsAuthViewModel viewModel = smsAuthActivity.getViewModel();
				// A null argument throws NullPointerException here, before any coroutine is
				// launched.
				Objects.requireNonNull(argument);
				MailAddressUseCase mailAddressUseCase = viewModel.getSignUpUseCase();
				String mailAddress = mailAddressUseCase.getMailAddress();
				// A missing mail address is sent as an empty string instead of null.
				String mailAddressOrEmpty = mailAddress == null ? "" : mailAddress;
				MutableLiveData<Future<AccountSmsRetransmission>> postLiveData = viewModel.getRetransmissionFuture();
				// The fetch runs in a new main-dispatcher scope that is not tied to the activity
				// lifecycle, and it receives the view model's retransmission LiveData along with
				// the mail address and argument.
				BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
						(scope, continuation) -> new SmsRetransmissionFetch(mailAddressUseCase, mailAddressOrEmpty, argument, postLiveData).run(continuation));
				return;
			}
			default: {
				BrireVikMemberInfoRegisterActivity memberInfoRegisterActivity = (BrireVikMemberInfoRegisterActivity)this.activity;
				String argument = this.argument;
				memberInfoRegisterActivity.getBinding().nameInput.setText(argument);
				// After filling in the name, this branch also hides the genre list.
				memberInfoRegisterActivity.getViewModel().setGenreListVisible(false);
				return;
			}
		}
	}
}
