/*
 * Handles a registration reply: it saves the view model's stored mail address only if the result
 * is exactly true and an address was set.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister

import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRegister

// Saves the mail address once the registration has succeeded.
internal class AccountRegisterResultHandler(private val model: BrireVikAccountRegisterViewModel) : (AccountRegister) -> Unit {

    override fun invoke(it: AccountRegister) {
        // A null or false result skips the save.
        if (it.result == true) {
            model.mailAddress?.let { mailAddress ->
                model.signUpUseCase.saveMailAddress(mailAddress)
            }
        }
    }
}
