/*
 * Fills the movies carousel from a movies load result. On success it installs a new adapter with
 * at most the first eight movies and a banner click handler; errors leave the carousel as it is.
 * The refresh spinner is stopped after every call.
 */
package app.ui.home

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie

internal class MoviesFutureHandler(private val fragment: HomeFragment) : (Future<*>) -> Unit {

    override fun invoke(future: Future<*>) {
        when (future) {
            is Future.Success<*> -> {
                fragment.binding.moviesLayout.pager
                    .apply {
                        adapter = MovieCarouselAdapter().apply {
                            // 先頭8件のみ表示する
                            submitList((future.value as Iterable<Movie>).filterIndexed { index, _ -> index < 8 })
                            // The click handler receives the whole future so that it can index the
                            // full list by position.
                            clickListener = MovieBannerClickHandler(future as Future<List<Movie>>, fragment)
                        }
                    }
            }
            is Future.Error -> {
                // NOOP
            }
            else -> {}
        }
        fragment.binding.refreshLayout.isRefreshing = false
    }
}
