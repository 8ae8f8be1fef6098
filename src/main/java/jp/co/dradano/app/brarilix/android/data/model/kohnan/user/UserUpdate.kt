/*
 * Holds an update response that carries only the result flag and the error code and message.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.user

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class UserUpdate(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?
) : KohnanApiResponseData()
