package brirevik.smsauth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthActivity;

public final class InjectListener implements OnContextAvailableListener
{
	public final InjectableActivity activity;

	public InjectListener(InjectableActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context)
	{
		if (!activity.injected) {
			activity.injected = true;
			Injector injector = (Injector)activity.generatedComponent();
			// Fails fast if this is not the SMS auth activity
			BrireVikSmsAuthActivity smsAuthActivity = (BrireVikSmsAuthActivity)activity;
			injector.injectSmsAuthActivity();
		}
	}
}
