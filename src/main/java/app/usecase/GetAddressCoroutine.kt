package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.geocoding.Address
import kotlinx.coroutines.flow.collectLatest

internal class GetAddressCoroutine(private val repository: MemberInfoRepository,
                                   private val postalCode: String,
                                   private val resultLiveData: r_2<Future<Address>>) {
    suspend operator fun invoke() {
        repository.addressLookup.getAddress(postalCode).collectLatest {
            resultLiveData.k(it)
        }
    }
}
