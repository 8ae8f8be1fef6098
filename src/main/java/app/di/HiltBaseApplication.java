package app.di;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import jp.co.dradano.app.brarilix.android.MainApplication;
import jp.quavalor.popinfo.sdk.PopinfoApplication;

public abstract class HiltBaseApplication extends PopinfoApplication implements y8.b_2 {

    public boolean injected = false;
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
            });

    @Override
    public final Object j() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Inject the application only once, before the base setup runs.
        if (!injected) {
            injected = true;
            ApplicationInjector injector = (ApplicationInjector) componentManager.generatedComponent();
            MainApplication application = (MainApplication) this;
            injector.inject();
        }
        super.onCreate();
    }
}
