/*
 * Collector step for the login flow: each emitted Future becomes the new loginData value via
 * setValue, which must be called on the main thread.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin

internal class PayLoginUpdateCoroutine(
    private val loginData: MutableLiveData<Future<AccountLogin>>
) {
    suspend fun invoke(accountLogin: Future<AccountLogin>) {
        loginData.setValue(accountLogin)
    }
}
