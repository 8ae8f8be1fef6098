/*
 * Writes the given finished value under the tutorial-finished key in the splash use case's
 * preference store.
 */
package app.usecase

import app.preference.PreferenceKey

class TutorialFlagSetter(
    private val splashUseCase: SplashUseCase,
    private val finished: Boolean
) {
    suspend operator fun invoke() {
        splashUseCase.settings.putBoolean(
            finished,
            PreferenceKey.KEY_IS_TUTORIAL_FINISHED
        )
    }
}
