/*
 * Shows or hides the loading indicator through the binding, treating null as not loading.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView

class LoadingVisibilityObserver(
    private val loadingView: CommonLoadingView
) : (Boolean?) -> Unit {

    override fun invoke(isLoading: Boolean?) {
        loadingView.binding.setVisible(isLoading ?: false)
    }
}
