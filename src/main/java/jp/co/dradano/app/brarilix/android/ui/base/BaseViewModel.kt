/*
 * Holds loading and WAF-error flags, both starting false. observeFuture drives them from the
 * future LiveData: Proceeding shows loading, while Success and Error hide it.
 */
package jp.co.dradano.app.brarilix.android.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import app.usecase.SettingsHolder
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

open class BaseViewModel(app: Application) : AndroidViewModel(app) {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val wafError = MutableLiveData<Boolean>().apply { value = false }
    val future = MutableLiveData<Future<Any>>()

    /**
     * Must be assigned before isLoggedIn is read, or the lateinit access throws.
     */
    lateinit var baseUseCase: SettingsHolder

    val isLoggedIn: Boolean
        get() = !baseUseCase.settings.getString(PreferenceKey.KEY_ACCESS_TOKEN).isNullOrEmpty()

    fun showLoading() {
        loading.value = true
    }

    fun hideLoading() {
        loading.value = false
    }

    open fun observeFuture(lifecycleOwner: LifecycleOwner) {
        future.observe(lifecycleOwner) {
            when (it) {
                is Future.Proceeding -> {
                    showLoading()
                }
                is Future.Success -> {
                    // Only a KohnanApiResponseData success clears wafError; other success values
                    // leave it as it was.
                    when(it.value) {
                        is KohnanApiResponseData -> {
                            wafError.value = false
                        }
                    }
                    hideLoading()
                }
                is Future.Error -> {
                    // An error that is not a WAF error leaves wafError unchanged instead of
                    // resetting it.
                    if (it.isWafError) {
                        wafError.value = true
                    }
                    hideLoading()
                }
            }
        }
    }
}
