/*
 * Keeps the splash screen's app-information and card-info results as LiveData of Future values,
 * and persists card credentials once a card lookup reports success. loadAppInformation hands
 * appInfoLiveData to SplashUseCase to fill. observeFuture, called with a lifecycle owner, mirrors
 * each card result into the inherited future and saves the card number and PIN through the same
 * use case.
 */
package jp.co.dradano.app.brarilix.android.ui.splash

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import jp.co.dradano.app.brarilix.android.data.model.s3.AppInformation
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.SplashUseCase

class SplashViewModel(
    application: Application,
    val splashUseCase: SplashUseCase
) : BaseViewModel(application) {

    val appInfoLiveData: MutableLiveData<Future<AppInformation>> = MutableLiveData()
    val cardInfoLiveData: MutableLiveData<Future<CardInfo>> = MutableLiveData()

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        cardInfoLiveData.observe(lifecycleOwner) { future ->
            this.future.value = future
            future.transform {
                // Each card result is copied to the inherited future first. A result of null or
                // false then falls to the Unit branch and saves nothing.
                if (it.result == true) {
                    it.value?.let { info ->
                        val cardNumber = info.cardNumber
                        val pinCode = info.pinCode
                        // Both values must be non-null and non-empty, so a card with a number but
                        // an empty PIN is not saved.
                        if (!cardNumber.isNullOrEmpty() && !pinCode.isNullOrEmpty()) {
                            splashUseCase.saveCardInfo(cardNumber, pinCode)
                        }
                    }
                } else {
                    Unit
                }
            }
        }
    }

    fun loadAppInformation() {
        splashUseCase.getAppInformation(appInfoLiveData)
    }
}
