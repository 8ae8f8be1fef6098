/*
 * Two float bit patterns packed in one Long, width in the low 32 bits and height in the high 32,
 * the reverse of Offset; reading Unspecified throws IllegalStateException.
 */
package geometry

import util.ViewFinder

@JvmInline
value class Size2(val packedValue: Long) {

    val width: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Size is unspecified" }
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    val height: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Size is unspecified" }
            return Float.fromBits((packedValue shr 32).toInt())
        }

    companion object {
        val Zero = ViewFinder.e(0.0f, 0.0f)

        val Unspecified = ViewFinder.e(Float.NaN, Float.NaN)
    }
}
