/*
 * Handles three home-screen buttons chosen by kind. A value of 0 logs two events and opens the
 * shop page, and 1 starts the sign-up activity. Any other value logs two events and launches the
 * movie activity with a resource title and a video-list address built from a base Uri.
 */
package app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.event.AnalyticsEvent;
import app.ui.util.UiUtils;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie.KohnanMovieActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpActivity;

public final class HomeEshopClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                HomeFragment fragment = owner;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.HOME_KOHNAN_ESHOP);
                // Two events go out per click: one for the button pressed and one for the screen
                // it leads to.
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.KOHNANESHOP_SCREEN);
                UiUtils.openUrlFromFragment(fragment, "https://www.store.example/shop/");
                break;
            }
            case 1: {
                HomeFragment fragment = owner;

                final Intent intent = new Intent(fragment.requireContext(), BrireVikSignUpActivity.class);
                fragment.startActivity(intent);
                break;
            }
            default: {
                HomeFragment fragment = owner;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.HOME_WATCHMORE);
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.MOVIELIST_SCREEN);
                Uri urlUri = Uri.parse("https://static.app.example/");
                // Appends three path segments to the parsed base; buildUpon keeps its scheme and
                // host, so only the path changes.
                final Uri uri = urlUri.buildUpon().appendPath("web").appendPath("video").appendPath("index.html").build();
                KohnanMovieActivity.Launcher launcher = KohnanMovieActivity.Launcher;
                Context context = fragment.requireContext();
                String title = fragment.getString(R.string.kohnan_movie_list__title);

                String url = uri.toString();
                // createArguments on the fragment packs the title and URL into the arguments the
                // launcher starts the activity with.
                launcher.start(context, fragment.createArguments(title, url));
                break;
            }
        }
    }

    public HomeEshopClickListener(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
