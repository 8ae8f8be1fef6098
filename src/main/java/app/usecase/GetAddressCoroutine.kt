/*
 * Runs a postal-code address lookup and pushes each emitted Future into the given LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.geocoding.Address
import kotlinx.coroutines.flow.collectLatest

internal class GetAddressCoroutine(private val repository: MemberInfoRepository,
                                   private val postalCode: String,
                                   private val resultLiveData: MutableLiveData<Future<Address>>) {
    suspend operator fun invoke() {
        // setValue requires the main thread, so invoke must be called from a main-dispatcher
        // coroutine.
        repository.addressLookup.getAddress(postalCode).collectLatest {
            resultLiveData.setValue(it)
        }
    }
}
