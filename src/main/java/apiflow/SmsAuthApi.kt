package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.Flow

interface SmsAuthApi {

    fun requestCode(phone: String): Flow<Future<*>>

    fun checkToken(token: String): Flow<Future<*>>

    fun verifyCode(code: String, token: Int?): Flow<Future<*>>

    fun updateCredentials(phone: String, authCode: String, token: String): Flow<Future<*>>
}
