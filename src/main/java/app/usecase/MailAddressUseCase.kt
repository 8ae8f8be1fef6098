/*
 * Entry points for mail-address sign-up and account registration. Each action method starts a
 * coroutine on a new Main-dispatched scope, hands this use case to a helper class and returns at
 * once. Results, where there are any, arrive through the supplied LiveData. The mail address is
 * cached in preferences, and authSms reads it back from there.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import apiflow.KohnanApi
import app.preference.PreferenceKey
import app.preference.PreferenceStore
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRegister
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRequest
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class MailAddressUseCase(
    val preferences: PreferenceStore,
    val loginRepository: KohnanApi
) {

    fun getMailAddress(): String? {
        return preferences.getCachedString(PreferenceKey.KEY_MAIL_ADDRESS)
    }

    fun startSignUp(mailAddress: String, result: MutableLiveData<Future<AccountRequest>>) {
        CoroutineScope(Dispatchers.Main).launch { RequestAccountCoroutine(this@MailAddressUseCase, mailAddress, result)() }
    }

    fun accountRegister(
        result: MutableLiveData<Future<AccountRegister>>, mailAddress: String, authCode: String, password: String,
        cardNumber: String, pinNumber: String, usePlasticCard: Boolean
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // The helper takes password before authCode, unlike this method's parameter order.
            // Card number and PIN are passed only when usePlasticCard is true; otherwise both are
            // null.
            RegisterAccountCoroutine(this@MailAddressUseCase, mailAddress, password, authCode,
                if (usePlasticCard) cardNumber else null, if (usePlasticCard) pinNumber else null, result)()
        }
    }

    fun authSms(phoneNumber: String, authCode: String, result: MutableLiveData<Future<AccountSmsAuth>>) {
        CoroutineScope(Dispatchers.Main).launch {
            // Uses the cached mail address rather than a parameter, so saveMailAddress is expected
            // to have run first; with none cached an empty string is sent.
            AuthSmsCoroutine(this@MailAddressUseCase, getMailAddress() ?: "", authCode, phoneNumber, result)()
        }
    }

    fun saveMailAddress(mailAddress: String) {
        CoroutineScope(Dispatchers.Main).launch { SaveMailAddressCoroutine(this@MailAddressUseCase, mailAddress).invoke() }
    }

    fun saveAccessToken(accessToken: String) {
        CoroutineScope(Dispatchers.Main).launch { AccessTokenSave(this@MailAddressUseCase, accessToken).run() }
    }
}
