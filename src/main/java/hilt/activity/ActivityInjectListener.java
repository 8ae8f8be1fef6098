package hilt.activity;

import contextaware.ContextAvailableListener;

import jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie.KohnanMovieActivity;

public final class ActivityInjectListener implements ContextAvailableListener {

    public final InjectableActivity activity;

    public ActivityInjectListener(final InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable() {

        if (!activity.injected) {

            activity.injected = true;
            final ActivityInjector injector = (ActivityInjector) activity.generatedComponent();
            // Fails fast if the activity is not a KohnanMovieActivity.
            final KohnanMovieActivity kohnanMovieActivity = (KohnanMovieActivity) activity;
            injector.inject();
        }
    }
}
