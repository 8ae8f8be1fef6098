/*
 * Logs a failure from the password-change flow and emits it as Future.Error. When
 * AccountPasswordChange directly extends KohnanApiResponseData and the failure is an HTTP 403 with
 * a response, a RateLimitException built from that response is emitted instead.
 */
package apiflow

import timber.log.Timber
import kotlin.reflect.full.superclasses
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordChange
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

suspend fun FlowCollector<Future<*>>.apiFlowErrorCoroutine(cause: Throwable) {
    var c = cause
    // superclasses lists only direct supertypes, so the check fails if KohnanApiResponseData sits
    // further up the hierarchy; let drops Timber's return value.
    val responseData = Timber.e(c, "apiFlow").let { AccountPasswordChange::class.superclasses }
    if (responseData.contains(KohnanApiResponseData::class)) {
        // A 403 reply is reported as a rate limit error
        val httpException = c as? HttpException
        if (httpException != null) {
            httpException
                .response()
                ?.let { response ->
                    if (httpException.code() == 403)
                        // A code such as 404 or 500 gives null here, so c keeps the original
                        // HttpException.
                        RateLimitException(response)
                    else null
                }
                ?.also { c = it }
        }
        emit(Future.Error(c))
    } else { emit(Future.Error(c)) }
}
