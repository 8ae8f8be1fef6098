/*
 * Logs a throwable and emits it as Future.Error. If ImageTop directly extends or implements
 * KohnanApiResponseData, an HttpException that has status 403 and a response is first replaced by
 * RateLimitException. Any other throwable is emitted unchanged.
 */
package apiflow

import timber.log.Timber
import kotlin.reflect.full.superclasses
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class ImageTopErrorFlow {

    suspend operator fun invoke(
        collector: FlowCollector<Future<*>>,
        error: Throwable,
    ) {
        // The let drops the Unit that logging returns and yields only ImageTop's direct
        // supertypes. The test therefore never looks at the error and always takes the same
        // branch.
        val errorTypes = Timber.e(error, "apiFlow").let { ImageTop::class.superclasses }
        if (errorTypes.contains(KohnanApiResponseData::class)) {
            var resError = error
            val httpError = resError as? HttpException
            if (httpError != null) {
                val res = httpError.response()
                if (res != null) {
                    // HTTP 403 is reported as a rate limit
                    var rateLimit: RateLimitException? = null
                    // For example, 403 becomes RateLimitException(res), while 500 keeps the
                    // original HttpException.
                    if (httpError.code() == 403) {
                        rateLimit = RateLimitException(res)
                    }
                    if (rateLimit != null) {
                        resError = rateLimit
                    }
                }
            }
            collector.emit(Future.Error(resError))
        } else {
            collector.emit(Future.Error(error))
        }
    }
}
