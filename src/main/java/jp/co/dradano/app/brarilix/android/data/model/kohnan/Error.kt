/*
 * Error response shape: a result flag, an error code and message, and a list of untyped values.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan

data class Error(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: List<Any>?
) : KohnanApiResponseData()
