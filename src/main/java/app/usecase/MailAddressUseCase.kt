package app.usecase

import apiflow.KohnanApi
import app.preference.PreferenceKey
import app.preference.PreferenceStore

public class MailAddressUseCase(
    val preferences: PreferenceStore,
    val loginRepository: KohnanApi
) {

    fun getMailAddress(): String? {
        return preferences.getCachedString(PreferenceKey.KEY_MAIL_ADDRESS)
    }
}
