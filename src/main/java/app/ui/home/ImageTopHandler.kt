/*
 * Builds the contents carousel from the top-image load result. On success with a true result flag,
 * it installs a new adapter holding the image values and their click handler. Errors and other
 * states leave the pager unchanged. Every call then stops the pull-to-refresh spinner.
 */
package app.ui.home

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop

internal class ImageTopHandler(private val fragment: HomeFragment) : (Future<*>) -> Unit {

    override fun invoke(future: Future<*>) {
        when (future) {
            is Future.Success<*> -> {
                // A success payload must be an ImageTop, or this cast throws before the spinner is
                // stopped.
                val data = (future.value as ImageTop)
                if (data.result == true) {
                    fun setupCarousel(values: List<ImageTop.Value>) {
                        fragment.binding.contentsLayout.pager
                            .apply {
                                adapter = ImageCarouselAdapter().apply {
                                    submitList(values)
                                    clickListener = ImageClickHandler(values, fragment)
                                }
                            }
                    }
                    data.value?.let { values -> setupCarousel(values) }
                }
            }
            is Future.Error -> {
                // NOOP
            }
            else -> {}
        }
        // Runs for every state, so refreshing also ends on an error.
        fragment.binding.refreshLayout.isRefreshing = false
    }
}
