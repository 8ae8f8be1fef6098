/*
 * Base activity that creates its Hilt activity component manager lazily and registers a listener
 * that triggers injection once a context is available. The manager is built with double-checked
 * locking on the lock object, and the volatile field lets other threads see the finished instance.
 */
package app.memberinfo;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** 抽象クラス：InjectableActivity */
public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;

    public final Object lock;

    public boolean injected;

    /** インスタンス初期化ブロック */
    {
        injected = false;
        lock = new Object();
        // Registering in the instance initializer puts the listener in place before the
        // context-available callback fires during creation. lock is assigned first, because that
        // callback reaches generatedComponent, which synchronizes on it.
        addOnContextAvailableListener(new ComponentInjectorListener(InjectableActivity.this));
    }

    /**
     * DIしたComponentを取得します。
     * @return DIしたComponent
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from building two managers.
                if (componentManager == null) componentManager = new ActivityComponentManager(InjectableActivity.this);
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * デフォルトのViewModelProvider.Factoryを取得します。
     * @return デフォルトのViewModelProvider.Factory
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
