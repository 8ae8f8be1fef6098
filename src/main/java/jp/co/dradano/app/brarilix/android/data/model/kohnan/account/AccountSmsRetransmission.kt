package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

/**
 * SMS再送信 レスポンス
 */
data class AccountSmsRetransmission(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
) : KohnanApiResponseData()
