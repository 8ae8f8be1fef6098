/*
 * Lambda returning the host activity's view-model store, so the view models are scoped to the
 * activity.
 */
package app.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val fragment: Fragment) : (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore = fragment
        .requireActivity()
        .viewModelStore
}
