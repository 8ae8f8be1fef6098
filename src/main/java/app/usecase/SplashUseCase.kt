/*
 * Groups the splash-screen steps: it reads and writes flags in the preference store and starts
 * card-info and app-information requests whose results go to caller-supplied LiveData. Most
 * methods launch on a fresh main-dispatcher CoroutineScope and return at once, so callers cannot
 * await or cancel that work; saveTutorialFinished instead suspends in the caller's coroutine.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import apiflow.SmsAuthApi
import app.preference.PreferenceKey
import app.preference.PreferenceStore
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import jp.co.dradano.app.brarilix.android.data.model.s3.AppInformation
import storage.AppInformationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashUseCase(
    val settings: PreferenceStore,
    val cardRepository: SmsAuthApi,
    val appRepository: AppInformationApi
) {
    /**
     * Read from the store on each access, so nothing is cached in this class.
     */
    val isMyStoreSettingFinished: Boolean
        get() = settings.getBoolean(
            PreferenceKey.KEY_IS_MY_STORE_SETTING_FINISHED
        )

    fun setMyStoreSettingFinished() {
        CoroutineScope(Dispatchers.Main).launch {
            settings.putBoolean(true, PreferenceKey.KEY_IS_MY_STORE_SETTING_FINISHED)
        }
    }

    suspend fun saveTutorialFinished(finished: Boolean) = TutorialFlagSetter(this, finished)()

    fun saveCardInfo(cardNumber: String, pinCode: String) {
        CoroutineScope(Dispatchers.Main).launch {
            SaveCardInfoCoroutine(this@SplashUseCase, cardNumber, pinCode)()
        }
    }

    fun getCardInfo(resultLiveData: MutableLiveData<Future<CardInfo>>) {
        CoroutineScope(Dispatchers.Main).launch {
            // The token is read when the coroutine runs, not when getCardInfo is called, and it
            // may be null.
            GetCardInfoCoroutine(settings.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null), resultLiveData, this@SplashUseCase)()
        }
    }

    fun getAppInformation(resultLiveData: MutableLiveData<Future<AppInformation>>) {
        CoroutineScope(Dispatchers.Main).launch {
            GetAppInformationCoroutine(this@SplashUseCase, resultLiveData)()
        }
    }
}
