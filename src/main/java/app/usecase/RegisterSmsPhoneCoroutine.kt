/*
 * Registers a phone number with its SMS verification code through the login repository and
 * forwards each emitted result to the LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsPhoneRegist

class RegisterSmsPhoneCoroutine(
    private val useCase: MailAddressUseCase,
    private val phoneNumber: String,
    private val verificationCode: String,
    private val result: MutableLiveData<Future<AccountSmsPhoneRegist>>
) {
    suspend operator fun invoke() {
        val response = useCase.loginRepository.registerSmsPhone(phoneNumber, verificationCode)
        // Assigning value here needs the collecting coroutine to be on the main thread.
        response.collect {
            result.value = it
        }
    }
}
