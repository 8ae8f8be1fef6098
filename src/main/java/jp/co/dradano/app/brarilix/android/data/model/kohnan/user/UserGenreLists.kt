/*
 * Holds a genre list response: a result flag, an error code and message, and a nullable list of id
 * and name pairs.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.user

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class UserGenreLists(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: List<Value>?
) : KohnanApiResponseData() {
    data class Value(
        val id: Int?,
        val name: String?
    )
}
