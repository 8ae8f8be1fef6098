/*
 * Lambda returning the host activity's default view-model creation extras, read only when invoked.
 */
package app.ui.home

import androidx.fragment.app.Fragment

internal class ActivityProvider(private val fragment: Fragment) : (() -> Any) {

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
