/*
 * Builds a flow body that sends params to the account-registration service and emits the reply
 * body as Future.Success.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRegister
import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanAccountRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * アカウント作成API用処理Flow
 */
fun AccountRegisterFlow(
  repo: KohnanAccountRepositoryImpl,
  params: Map<String, String>
): suspend FlowCollector<Future<AccountRegister>>.() -> Unit = {
  val result = repo.service.registerAccount(params = params)
  if (result.isSuccessful) {
    // body() is null for an empty successful reply, so the !! throws there instead of emitting.
    emit(Future.Success(result.body()!!))
  } else {
    // A status outside 200..299 is thrown as HttpException carrying the response, which an error
    // handler can map.
    throw HttpException(result)
  }
}
