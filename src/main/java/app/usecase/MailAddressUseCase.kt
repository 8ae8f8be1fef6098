package app.usecase

import apiflow.AccountApi
import app.preference.PreferenceKey
import app.preference.PreferenceStore

public class MailAddressUseCase(
    val preferences: PreferenceStore,
    val loginRepository: AccountApi
) {

    fun getMailAddress(): String? {
        return preferences.getString(PreferenceKey.KEY_MAIL_ADDRESS)
    }
}
