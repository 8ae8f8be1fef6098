/*
 * Submits an account registration with the given key, password and mail address, plus the optional
 * phone number and security code, and relays every result the repository flow emits into the
 * result LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRegister

class RegisterAccountCoroutine(
    private val useCase: MailAddressUseCase,
    private val accountKey: String,
    private val password: String,
    private val mailAddress: String,
    private val phoneNumber: String?,
    private val securityCode: String?,
    private val result: MutableLiveData<Future<AccountRegister>>
) {
    suspend operator fun invoke() {
        val response = useCase.loginRepository.registerAccount(
            accountKey,
            password,
            mailAddress,
            phoneNumber,
            securityCode
        )
        // Suspends until the flow completes, after which the last emitted value remains in the
        // LiveData.
        response.collect {
            result.value = it
        }
    }
}
