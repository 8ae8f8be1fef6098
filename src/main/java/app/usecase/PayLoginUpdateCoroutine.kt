package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin

internal class PayLoginUpdateCoroutine(
    private val loginData: r_2<Future<AccountLogin>>
) {
    suspend fun invoke(accountLogin: Future<AccountLogin>) {
        loginData.k(accountLogin)
    }
}
