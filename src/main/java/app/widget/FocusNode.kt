/*
 * Element carrying a FocusState that must be set before it is read.
 */
package app.widget

import a7.ElementBase
import i0.FocusTarget
import x.ModifierSpec

class FocusNode : ElementBase(), ModifierSpec.Element {
    lateinit var state: FocusState

    fun findTarget(): FocusTarget {
        throw NullPointerException()
    }

}
