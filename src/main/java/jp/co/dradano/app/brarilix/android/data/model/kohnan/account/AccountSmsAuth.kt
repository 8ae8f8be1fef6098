/*
 * Every field here, nested ones too, is nullable, so callers must handle absent values.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

/**
 * SMS認証 レスポンス
 */
data class AccountSmsAuth(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: Value?,
) : KohnanApiResponseData() {
    /**
     * Token and authority may each be null, even when value is present.
     */
    data class Value(
        val token: String?,
        val authority: Int?,
    )
}
