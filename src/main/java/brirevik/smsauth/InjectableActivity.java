/*
 * Base activity that registers an InjectListener in its instance initializer, so injection runs
 * once the context becomes available. It lazily creates one ActivityComponentManager per activity
 * and wraps the default view-model factory.
 */
package brirevik.smsauth;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.appcompat.app.AppCompatActivity;


public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object>
{
	public volatile ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	{
		addOnContextAvailableListener(new InjectListener(this));
	}

	@Override
	public final Object generatedComponent()
	{
		// Double-checked locking: the volatile field lets the unlocked read see a fully built
		// manager, and the lock stops two threads from creating separate managers.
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
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		// Wraps the superclass factory with the Hilt activity factory, so view models requested
		// here go through Hilt's factory.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
