/*
 * Converts a failed password-reset request into one Future.Error on the collector, logging the
 * cause with Timber first.
 */
package apiflow

import timber.log.Timber
import kotlin.reflect.full.superclasses
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordResetRequest
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class PasswordResetErrorFlow {
    suspend operator fun invoke(collector: FlowCollector<Future<*>>, cause: Throwable) {
        // Every cause is logged because the log call sits in the when subject. The 403 mapping
        // applies only if AccountPasswordResetRequest directly extends or implements
        // KohnanApiResponseData.
        when (Timber.e(cause, "apiFlow").let { AccountPasswordResetRequest::class.superclasses }.contains(KohnanApiResponseData::class)) {
            true -> {
                // 403 はレート制限エラーとして扱う
                val failure = (cause as? HttpException)?.let { e ->
                    e.response()?.let { r ->
                        e.code().takeIf { it == 403 }?.let { RateLimitException(r) }
                    }
                }
                // For example, an HttpException with code 403 and a response is emitted as
                // RateLimitException, while code 404 leaves failure null, so the original cause is
                // emitted.
                collector.emit(Future.Error(failure ?: cause))
            }
            else -> {
                collector.emit(Future.Error(cause))
            }
        }
    }
}
