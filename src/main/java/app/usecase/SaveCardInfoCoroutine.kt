/*
 * Writes the card number and PIN code into the splash use case's settings, card number first.
 */
package app.usecase

import app.preference.PreferenceKey

internal class SaveCardInfoCoroutine(private val useCase: SplashUseCase,
                             private val cardNumber: String, private val pinCode: String) {
    suspend operator fun invoke() {
        useCase.settings.putString(cardNumber, PreferenceKey.CARD_NUMBER)
        useCase.settings.putString(pinCode, PreferenceKey.PIN_CODE)
    }
}
