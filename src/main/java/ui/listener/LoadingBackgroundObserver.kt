/*
 * Sets the background colour of a CommonLoadingView's container from a style code. Each colour
 * resource is resolved through ContextCompat.getColor with the given context.
 */
package ui.listener

import android.content.Context
import androidx.core.content.ContextCompat
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView

class LoadingBackgroundObserver(
    private val loadingView: CommonLoadingView,
    private val context: Context
) : (Int?) -> Unit {

    override fun invoke(style: Int?) {
        // 0: transparent, 1: dark overlay, 2: light overlay
        when (style) {
            // A transparent background leaves the content behind the spinner fully visible and
            // unshaded.
            0 -> {
                loadingView.binding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.transparent
                    )
                )
            }
            // The demi_black_alpha resource is applied to shade the screen behind the spinner.
            1 -> {
                loadingView.binding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.demi_black_alpha
                    )
                )
            }
            // The demi_white_alpha resource is applied to lighten the screen behind the spinner.
            2 -> {
                loadingView.binding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.demi_white_alpha
                    )
                )
            }
        }
    }
}
