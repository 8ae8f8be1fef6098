/*
 * Logs a failure from the account re-auth call, then emits it as exactly one Future.Error. Only
 * when AccountReAuth lists KohnanApiResponseData among its direct supertypes, since superclasses
 * omits indirect ones, is an HTTP 403 that still carries its response swapped for a
 * RateLimitException; any other throwable passes through.
 */
package apiflow

import timber.log.Timber
import kotlin.reflect.full.superclasses
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountReAuth
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * アカウント再認証APIに対してのエラーハンドリング
 * （KohnanApiResponseDataを実装する型では403をRateLimitExceptionに置き換える）
 */
val AccountReAuthErrorHandler: suspend FlowCollector<Future<AccountReAuth>>.(Throwable) -> Unit = { apiFlow ->
  val hasApiResponseData = Timber.e(apiFlow, "apiFlow").let { AccountReAuth::class.superclasses }
    .contains(KohnanApiResponseData::class)
  if (hasApiResponseData) {
    val httpException = apiFlow as? HttpException
    // Example: code 403 with a response gives RateLimitException; code 500, a null response or a
    // non-HTTP error falls back to the original throwable.
    val error = httpException?.response()?.let { response ->
      if (httpException.code() == 403) RateLimitException(response) else null
    } ?: apiFlow
    emit(Future.Error(error))
  } else {
    emit(Future.Error(apiFlow))
  }
}
