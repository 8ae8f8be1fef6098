/*
 * Emits one Future.Error for a failed SMS-auth flow, so collectors receive an error state instead
 * of an exception.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsAuth
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import kotlin.reflect.full.superclasses

suspend fun FlowCollector<Future<AccountSmsAuth>>.accountSmsAuthErrorHandler(error: Throwable) {
    // An HTTP 403 with a response becomes a RateLimitException; other codes and non-HTTP errors
    // give null.
    val rateLimitException = (error as? HttpException)?.response()?.let { response ->
        if ((error as? HttpException)?.code() == 403) {
            RateLimitException(response)
        } else null
    }
    // Only direct supertypes count here; if KohnanApiResponseData is not among them, even a 403 is
    // emitted unwrapped.
    if (AccountSmsAuth::class.superclasses.contains(KohnanApiResponseData::class)) {
        emit(Future.Error(rateLimitException ?: error))
    }
    else {
        emit(Future.Error(error))
    }
}
