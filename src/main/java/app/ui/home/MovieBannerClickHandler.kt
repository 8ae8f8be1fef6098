/*
 * Handles taps on movie banner cards. It takes the href of the tapped movie and logs the
 * banner-tap and movie-details screen events with it. It then starts the movie details activity
 * with a localized title and that href.
 */
package app.ui.home

import android.view.View
import app.event.AnalyticsEvent
import app.ui.util.sendEventFromFragment
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie
import jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie.KohnanMovieActivity

internal class MovieBannerClickHandler(
        private val moviesFuture: Future<List<Movie>>,
        private val fragment: HomeFragment,
) : (View, Int, Movie) -> Unit {

    override fun invoke(view: View, position: Int, movie: Movie) {
        // The future must be a success. The position indexes the full movie list, not the
        // eight-item list that was shown.
        val href = (moviesFuture as Future.Success).value[position].href
        fragment.sendEventFromFragment(AnalyticsEvent.HOME_MOVIEBANNER.apply { params["movies"] = href })
        fragment.sendEventFromFragment(AnalyticsEvent.MOVIEDETAILS_SCREEN.apply { params["movies"] = href })
        KohnanMovieActivity.start(
                fragment.requireContext(),
                fragment.createArguments(
                        fragment.getString(R.string.kohnan_movie_details__title),
                        href
                )
        )
    }
}
