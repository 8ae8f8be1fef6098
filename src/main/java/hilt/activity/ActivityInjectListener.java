/*
 * Listener that runs the activity's one-time injection when a context becomes available. It casts
 * the activity's generated component to ActivityInjector and calls inject.
 */
package hilt.activity;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

import jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie.KohnanMovieActivity;

public final class ActivityInjectListener implements OnContextAvailableListener {

    public final InjectableActivity activity;

    public ActivityInjectListener(final InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {

        if (!activity.injected) {

            // Set before injecting, so any later context callback on the same activity skips
            // injection.
            activity.injected = true;
            final ActivityInjector injector = (ActivityInjector) activity.generatedComponent();
            // Fails fast if the activity is not a KohnanMovieActivity.
            final KohnanMovieActivity kohnanMovieActivity = (KohnanMovieActivity) activity;
            injector.inject();
        }
    }
}
