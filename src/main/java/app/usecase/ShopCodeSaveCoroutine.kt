/*
 * Persists the chosen store ID under KEY_MY_STORE_CODE, or removes that key when the ID is not
 * numeric.
 */
package app.usecase

import app.preference.PreferenceKey

internal class ShopCodeSaveCoroutine(
    private val storeId: String,
    private val useCase: MyStoreSettingsUseCase
) {
    suspend fun invoke() {
        // For example, "" or "A1" removes the key, while "0123" parses to 123 and the original
        // string "0123" is saved unchanged.
        val storeSegmentId = storeId.toIntOrNull() ?: run {
            // nullの時点でキー削除
            useCase.preferences.remove(PreferenceKey.KEY_MY_STORE_CODE)
            return
        }

        useCase.preferences.putString(
            storeId,
            PreferenceKey.KEY_MY_STORE_CODE
        )
    }
}
