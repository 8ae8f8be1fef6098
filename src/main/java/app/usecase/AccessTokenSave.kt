/*
 * Passes the given access token and the access-token key to the repository's preferences
 * putString.
 */
package app.usecase

import app.preference.PreferenceKey

class AccessTokenSave(private val repository: MailAddressUseCase, private val accessToken: String) {
    suspend fun run() {
        repository.preferences.putString(accessToken, PreferenceKey.KEY_ACCESS_TOKEN)
    }
}
