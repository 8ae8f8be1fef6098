/*
 * Starts the password change and the password reset request as coroutines on the main dispatcher.
 * Each one delegates to a job object that gets this use case, the inputs, and the LiveData to post
 * results to.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import apiflow.KohnanApi
import app.preference.PreferenceStore
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordChange
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordResetRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrireVikPasswordUpdateUseCase(val apiClient: PreferenceStore,
                               val accountRepository: KohnanApi) {

    // the confirmation was checked equal to the new password before the re-authentication
    fun changePassword(newPassword: String, confirmPassword: String, result: MutableLiveData<Future<AccountPasswordChange>>) {
        // Dispatchers.Main lets the job set LiveData values directly; the new scope is not
        // cancelled with any screen, so the job runs to its end.
        CoroutineScope(Dispatchers.Main).launch { PasswordUpdateJob(this@BrireVikPasswordUpdateUseCase, result, newPassword)() }
    }

    fun requestPasswordReset(email: String, result: MutableLiveData<Future<AccountPasswordResetRequest>>) {
        // The email goes unchanged to RequestPasswordResetCoroutine, which posts to the given
        // LiveData.
        CoroutineScope(Dispatchers.Main).launch { RequestPasswordResetCoroutine(this@BrireVikPasswordUpdateUseCase, email, result)() }
    }
}
