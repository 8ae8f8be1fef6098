/*
 * Holds the top-image response, made of a result flag, error fields and a list of Value entries.
 * Each entry pairs an id with an image URL and a jump URL.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.image

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class ImageTop(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: List<ImageTop.Value>?
) : KohnanApiResponseData() {
    @JsonClass(generateAdapter = true)
    data class Value(
        val id: Int?,
        /** URL */
        @Json(name = "app_img_url")
        val appImgUrl: String?,
        @Json(name = "jump_url")
        val jumpUrl: String?
    )
}
