package app.usecase

import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.r
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRequest

class RequestAccountCoroutine(
    private val useCase: BrireVikSignUpUseCase,
    private val accountKey : String,
    private val result: MutableLiveData<Future<AccountRequest>>
) {
    suspend operator fun invoke() {
        val response = useCase.loginRepository.deleteSession(accountKey)
        response.r {
            result.value = it
        }
    }
}
