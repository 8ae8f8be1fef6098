package brirevik.smsauth;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.r_2;

import java.util.Objects;

import analytics.AnalyticsLogger;
import coroutines.CoroutineLauncher;
import coroutines.MainDispatcherHolder;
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
				AnalyticsLogger.logEvent(smsAuthActivity, AnalyticsEvent.AUTHCODE_RESENDSMS);
				BrireVikSmsAuthViewModel viewModel = smsAuthActivity.getViewModel();
				Objects.requireNonNull(argument);
				MailAddressUseCase mailAddressUseCase = viewModel.mailAddressUseCase;
				String mailAddress = mailAddressUseCase.getMailAddress();
				String mailAddressOrEmpty = mailAddress == null ? "" : mailAddress;
				r_2<Future<AccountSmsRetransmission>> postLiveData = viewModel.retransmissionLiveData;
				CoroutineLauncher.launch(CoroutineLauncher.scopeOf(MainDispatcherHolder.dispatcher), null, 0,
						new SmsRetransmissionFetch(mailAddressUseCase, mailAddressOrEmpty, argument, postLiveData, null), 3);
				return;
			}
			default: {
				BrireVikMemberInfoRegisterActivity memberInfoRegisterActivity = (BrireVikMemberInfoRegisterActivity)this.activity;
				String argument = this.argument;
				memberInfoRegisterActivity.getBinding().prefectureText.setText(argument);
				memberInfoRegisterActivity.getViewModel().setPrefecturePickerShown(false);
				return;
			}
		}
	}
}
