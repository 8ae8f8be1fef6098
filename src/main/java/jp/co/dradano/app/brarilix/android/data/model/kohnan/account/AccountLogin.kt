/*
 * Login response: a result flag, an error code and message, and a value holding token, authority
 * and phone, all nullable.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class AccountLogin(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: Value?
) : KohnanApiResponseData() {
    data class Value(
        val token: String?,
        val authority: Int?,
        val phone: String?
    )
}
