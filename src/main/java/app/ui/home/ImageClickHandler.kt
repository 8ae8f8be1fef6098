/*
 * Handles taps on top-image carousel items: if the tapped entry has a jump URL, it logs two
 * analytics events and opens that URL; otherwise nothing happens.
 */
package app.ui.home

import android.view.View
import app.event.AnalyticsEvent
import app.ui.util.openUrlFromFragment
import app.ui.util.sendEventFromFragment
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop

internal class ImageClickHandler(
        private val values: List<ImageTop.Value>,
        private val fragment: HomeFragment,
) : (View, Int, ImageTop.Value) -> Unit {

    override fun invoke(view: View, position: Int, value: ImageTop.Value) {
        // Reads the entry by position from the captured list rather than from the passed value.
        val link = values[position].jumpUrl
        link?.also {
            fragment.sendEventFromFragment(AnalyticsEvent.HOME_CONTENTS.apply { params["contents"] = link })
            fragment.sendEventFromFragment(AnalyticsEvent.CONTENTS_SCREEN)
            fragment.openUrlFromFragment(link)
        }
    }
}
