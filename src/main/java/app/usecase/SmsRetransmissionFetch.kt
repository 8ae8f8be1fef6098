/*
 * Calls requestSmsCode with the phone and code and relays each Future it emits into the given
 * LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsRetransmission

class SmsRetransmissionFetch(
    private val repository: MailAddressUseCase,
    private val phone: String,
    private val code: String,
    private val liveData: MutableLiveData<Future<AccountSmsRetransmission>>
) {
    suspend fun run() {
        // Collecting keeps run suspended until this flow completes.
        repository.loginRepository.requestSmsCode(phone, code).collect {
            liveData.setValue(it)
        }
    }
}
