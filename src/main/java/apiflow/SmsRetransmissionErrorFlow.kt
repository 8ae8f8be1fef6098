/*
 * Logs the failure and turns it into a Future.Error for the collector. An HttpException with
 * status 403 and a response becomes a RateLimitException, provided AccountSmsRetransmission lists
 * KohnanApiResponseData among its direct supertypes.
 */
package apiflow

import timber.log.Timber
import kotlin.reflect.full.superclasses
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsRetransmission
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

suspend fun FlowCollector<Future<*>>.smsRetransmissionErrorFlow(cause: Throwable) {
    var exception = cause

    if (Timber.e(cause, "apiFlow").let { AccountSmsRetransmission::class.superclasses }.contains(KohnanApiResponseData::class)) {
        if (cause is HttpException) {
            cause.response()?.let {
                // Example: a 403 response yields RateLimitException(response), while a 500 leaves
                // exception as the original HttpException.
                val e = if (cause.code() == 403) RateLimitException(it) else null

                if (e != null) {
                    exception = e
                }
            }
        }
        emit(Future.Error(exception))
    } else {
        emit(Future.Error(cause))
    }
}
