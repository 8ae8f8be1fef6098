/*
 * Returns the creation extras of the fragment's host activity.
 */
package app.ui

import androidx.fragment.app.Fragment

class ViewModelOwnerLambda(private val fragment: Fragment) : () -> Any {

    override fun invoke(): Any = fragment.requireActivity().defaultViewModelCreationExtras

}
