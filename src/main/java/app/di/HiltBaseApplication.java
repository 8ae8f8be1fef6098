/*
 * Gets the application's dependency graph from Hilt's ApplicationComponentManager and runs its
 * injection hook during the first onCreate, before the superclass's own setup. The manager is fed
 * by a supplier that constructs SingletonComponentImpl around the application context. Both
 * generatedComponent() and onCreate ask that one manager, so they work on the same component.
 */
package app.di;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import jp.co.dradano.app.brarilix.android.MainApplication;
import jp.quavalor.popinfo.sdk.PopinfoApplication;

public abstract class HiltBaseApplication extends PopinfoApplication implements GeneratedComponentManager<Object> {

    /**
     * The flag is set before inject() runs, so if inject() throws, it stays true and a later
     * onCreate will not retry the injection.
     */
    public boolean injected = false;
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    // The graph's root, made once by the manager, for the application context.
                    return new SingletonComponentImpl(new ApplicationContextModule(HiltBaseApplication.this));
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Inject the application only once, before the base setup runs.
        if (!injected) {
            injected = true;
            // This cast throws ClassCastException unless the object the manager returns implements
            // ApplicationInjector.
            ApplicationInjector injector = (ApplicationInjector) componentManager.generatedComponent();
            MainApplication application = (MainApplication) this;
            injector.inject();
        }
        super.onCreate();
    }
}
