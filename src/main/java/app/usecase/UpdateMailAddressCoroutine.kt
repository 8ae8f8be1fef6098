/*
 * Confirms a mail address change against the API using a cached access token. The Futures it gets
 * back go to a LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChange
import kotlinx.coroutines.flow.collectLatest

internal class UpdateMailAddressCoroutine(private val useCase: UseCaseDependencies,
                                 private val resultLiveData: MutableLiveData<Future<AccountMailChange>>,
                                 private val mailAddress: String, private val password: String) {
    suspend operator fun invoke() {
        // If no token is cached, an error is posted and the method returns before any network call
        // is made.
        val token = useCase.storage.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null) ?: run {
            resultLiveData.setValue(Future.Error(Exception()))
            return
        }
        // The password argument is sent as the authCode parameter.
        useCase.api.confirmEmailChange(token, authCode = password, email = mailAddress).collectLatest {
            resultLiveData.setValue(it)
        }
    }
}
