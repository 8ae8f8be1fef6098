package app.usecase

import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.r
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsPhoneRegist

class RegisterSmsPhoneCoroutine(
    private val useCase: BrireVikSignUpUseCase,
    private val phoneNumber: String,
    private val verificationCode: String,
    private val result: MutableLiveData<Future<AccountSmsPhoneRegist>>
) {
    suspend operator fun invoke() {
        val response = useCase.loginRepository.verifyPin(phoneNumber, verificationCode)
        response.r {
            result.value = it
        }
    }
}
