/*
 * Stores the given mail address in preferences under KEY_MAIL_ADDRESS, where
 * MailAddressUseCase.getMailAddress reads it back.
 */
package app.usecase

import app.preference.PreferenceKey

internal class SaveMailAddressCoroutine(
    private val useCase: MailAddressUseCase,
    private val mailAddress: String
) {
    suspend fun invoke() {
        // putString takes the value first and the key second.
        useCase.preferences.putString(
            mailAddress,
            PreferenceKey.KEY_MAIL_ADDRESS
        )
    }
}
