/*
 * Two float bit patterns packed in one Long, x in the high 32 bits and y in the low 32; both
 * getters throw IllegalStateException for Unspecified.
 */
package geometry

import androidx.activity.r_2
import util.ViewFinder

@JvmInline
value class Offset(val packedValue: Long) {
    val x: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Offset is unspecified" }
            // 0x3F80000040000000 yields x = 1.0f here and y = 2.0f below.
            return Float.fromBits((packedValue shr 32).toInt())
        }

    val y: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Offset is unspecified" }
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    override fun toString() = "Offset(${ViewFinder.C(x)}, ${ViewFinder.C(y)})"

    companion object {
        val Zero: Offset = r_2.c(0f, 0f)

        val Infinite: Offset = r_2.c(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        val Unspecified: Offset = r_2.c(Float.NaN, Float.NaN)
    }
}
