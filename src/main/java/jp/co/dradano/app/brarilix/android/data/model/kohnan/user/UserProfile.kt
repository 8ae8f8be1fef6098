/*
 * Holds a user profile response: a result flag, an error code and message, and one profile value
 * whose fields are all nullable, so absent keys just leave nulls.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class UserProfile(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: Value?
) : KohnanApiResponseData() {
    @JsonClass(generateAdapter = true)
    data class Value(
        val id: Int?,
        @Json(name = "last_name")
        val lastName: String?,
        @Json(name = "first_name")
        val firstName: String?,
        @Json(name = "last_name_kana")
        val lastNameKana: String?,
        @Json(name = "first_name_kana")
        val firstNameKana: String?,
        val birthday: String?,
        val tel: String?,
        val gender: Int?,
        val zip: String?,
        val prefecture: String?,
        val city: String?,
        val other: String?,
        @Json(name = "t_shop_id")
        val tShopId: List<Int>?,
        @Json(name = "genre_ids")
        val genreIds: List<Int>?
    )
}
