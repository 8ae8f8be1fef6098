/*
 * Saves one mail address into the dependency holder's preference store.
 */
package app.usecase

import app.preference.PreferenceKey

internal class SaveMailAddressCoroutine2(private val useCase: UseCaseDependencies, private val mailAddress: String) {
    suspend operator fun invoke() {
        useCase.storage.putString(mailAddress, PreferenceKey.KEY_MAIL_ADDRESS)
    }
}
