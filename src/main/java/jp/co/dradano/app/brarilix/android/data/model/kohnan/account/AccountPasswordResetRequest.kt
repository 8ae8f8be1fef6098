/*
 * Holds nullable result, errorCode and error fields, extending KohnanApiResponseData like its
 * sibling account types.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class AccountPasswordResetRequest(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?
) : KohnanApiResponseData()
