package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

/**
 * SMS電話番号登録 レスポンス
 */
data class AccountSmsPhoneRegist(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
) : KohnanApiResponseData()
