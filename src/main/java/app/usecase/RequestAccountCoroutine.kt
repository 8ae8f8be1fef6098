/*
 * Asks the login repository to start registration for one account key and copies every result of
 * that request into the LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRequest

class RequestAccountCoroutine(
    private val useCase: MailAddressUseCase,
    private val accountKey : String,
    private val result: MutableLiveData<Future<AccountRequest>>
) {
    suspend operator fun invoke() {
        val response = useCase.loginRepository.requestRegistration(accountKey)
        // Returns only once the response flow finishes emitting.
        response.collect {
            result.value = it
        }
    }
}
