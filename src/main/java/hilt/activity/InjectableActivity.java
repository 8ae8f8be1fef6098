package hilt.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.f0_2;

import component.ComponentHolder;

import dagger.hilt.android.internal.managers.a_2;

import lifecycle.ViewModelFactories;

public abstract class InjectableActivity extends AppCompatActivity implements ComponentHolder {

    public volatile a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public InjectableActivity() {
        super();
        A(new ActivityInjectListener(this));
    }

    @Override
    public final Object generatedComponent() {

        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new a_2(this);
                }
            }
        }

        return componentManager.j();
    }

    @Override
    public final f0_2.b_2 p() {
        return ViewModelFactories.forActivity(this, super.p());
    }
}
