/*
 * Replaces the Popinfo segment list under key "1662" with the single segment ID, or with an empty
 * array, clearing it, when segmentId is null.
 */
package app.usecase

import android.content.Context
import jp.quavalor.popinfo.sdk.PopinfoUtils

internal class ShopCodeSegmentCoroutine(
    private val segmentId: String?,
    private val context: Context
) {
    suspend fun invoke() {
        PopinfoUtils.setSegments(context, hashMapOf("1662" to (segmentId?.let { arrayOf(it)} ?: arrayOf())))
    }
}
