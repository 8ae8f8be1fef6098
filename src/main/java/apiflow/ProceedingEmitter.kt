/*
 * Emits a single Future.Proceeding to a collector for SMS phone registration, marking the request
 * as in progress.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsPhoneRegist
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Future<AccountSmsPhoneRegist>>.proceedingEmitter() {
    emit(Future.Proceeding)
}
