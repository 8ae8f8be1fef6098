package brirevik.smsauth;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.f0_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hiltcomponent.GeneratedComponent;
import hiltviewmodel.ViewModelFactories;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponent
{
	public volatile ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	{
		A(new InjectListener(this));
	}

	@Override
	public final Object generatedComponent()
	{
		if (this.componentManager == null)
		{
			synchronized (this.componentLock)
			{
				if (this.componentManager == null)
				{
					this.componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return this.componentManager.generatedComponent();
	}

	@Override
	public final f0_2.b_2 p()
	{
		return ViewModelFactories.getActivityFactory(this, super.p());
	}
}
