package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsRetransmission

class SmsRetransmissionFetch(
    private val repository: MailAddressUseCase,
    private val phone: String,
    private val code: String,
    private val liveData: r_2<Future<AccountSmsRetransmission>>
) {
    suspend fun run() {
        repository.loginRepository.fetchAccount(phone, code).collect {
            liveData.k(it)
        }
    }
}
