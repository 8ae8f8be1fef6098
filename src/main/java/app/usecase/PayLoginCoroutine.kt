package app.usecase

import androidx.lifecycle.r_2
import com.google.gson.internal.d_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin

internal class PayLoginCoroutine(
    private val useCase: PayLoginUseCase,
    private val userId: String,
    private val password: String,
    private val loginData: r_2<Future<AccountLogin>>
) {
    suspend fun invoke() {
       d_2.r(
            useCase.api.changePin(userId,password), PayLoginUpdateCoroutine(loginData)::invoke
        )
    }
}
