/*
 * Holds a member-information response with a result flag, error fields and a nested Value, all
 * nullable.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.corpration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class CorprationMemberInformation(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: CorprationMemberInformation.Value?
) : KohnanApiResponseData() {
    /**
     * Value is read and written by CorprationMemberInformation_ValueJsonAdapter, which maps
     * member_information to memberInformation.
     */
    @JsonClass(generateAdapter = true)
    data class Value(
        @Json(name = "member_information")
        val memberInformation: String?
    )
}
