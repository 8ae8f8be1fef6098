package app.usecase

import apiflow.SmsAuthApi
import app.preference.PreferenceKey
import app.preference.PreferenceStore
import storage.AppInformationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashUseCase(
    val settings: PreferenceStore,
    val cardRepository: SmsAuthApi,
    val appRepository: AppInformationApi
) {
    val isMyStoreSettingFinished: Boolean
        get() = settings.getBoolean(
            PreferenceKey.KEY_IS_MY_STORE_SETTING_FINISHED
        )

    fun setMyStoreSettingFinished() {
        CoroutineScope(Dispatchers.Main).launch {
            settings.putBoolean(true, PreferenceKey.KEY_IS_MY_STORE_SETTING_FINISHED)
        }
    }
}
