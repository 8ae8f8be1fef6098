/*
 * Immutable rectangle stored as four edge coordinates, with data-class equality and a toString
 * listing left, top, right, bottom in order.
 */
package geometry

import util.ViewFinder

data class Rect2(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    override fun toString() =
        "Rect.fromLTRB(${ViewFinder.C(left)}, ${ViewFinder.C(top)}, ${ViewFinder.C(right)}, " +
                "${ViewFinder.C(bottom)})"

    companion object {
        val Zero = Rect2(0.0f, 0.0f, 0.0f, 0.0f)
    }
}
