/*
 * Posts a password reset through repository.service and emits the body as Future.Success; a
 * non-2xx response is thrown as HttpException instead of being emitted.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanAccountRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordReset
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * パスワードリセット
 */
suspend fun FlowCollector<Future<AccountPasswordReset>>.PasswordResetFlow2(repository: KohnanAccountRepositoryImpl, params: Map<String, Any>) {
    val response = repository.service.passwordReset(params)
    if (!response.isSuccessful) {
        throw HttpException(response)
    }
    // A successful response without a body throws NullPointerException here.
    val body = response.body()!!
    emit(Future.Success(body))
}
