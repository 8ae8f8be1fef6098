/*
 * Logs a failed password-reset request and emits it to the collector as Future.Error. If
 * AccountPasswordReset directly extends KohnanApiResponseData, an HttpException with code 403 and
 * a response is first replaced by a RateLimitException built from that response.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordReset
import kotlin.reflect.full.superclasses
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import timber.log.Timber

/**
 * パスワードリセットのハンドラ
 */
suspend fun FlowCollector<Future<AccountPasswordReset>>.AccountPasswordResetErrorHandler(cause: Throwable) {
    var throwable = cause
    Timber.e(throwable, "apiFlow")
    //レスポンス型がKohnanApiResponseDataを継承しているか確認する
    val errors = AccountPasswordReset::class.superclasses
    // superclasses holds only direct supertypes, so an indirect subclass takes the else branch
    // without the 403 check.
    if (errors.contains(KohnanApiResponseData::class)) {
        //レートリミットの検証
        val httpError = throwable as? HttpException
        var rateLimit: RateLimitException? = null
        httpError?.response()?.let {
            // For example, code 403 is replaced here while code 500 is emitted unchanged.
            if ((throwable as HttpException).code() == 403) {
                rateLimit = RateLimitException(it)
            }
            rateLimit?.let { err ->
                throwable = err
            }
        }
        emit(Future.Error(throwable))
    } else {
        emit(Future.Error(throwable))
    }
}
