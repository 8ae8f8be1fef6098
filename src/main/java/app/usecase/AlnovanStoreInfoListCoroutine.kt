/*
 * Loads the store information list by collecting fetchStoreInfos with collectLatest. Each emitted
 * Future goes to AlnovanStoreInfoListUpdateCoroutine, which publishes it to the shared LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collectLatest
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo

internal class AlnovanStoreInfoListCoroutine(
    private val useCase: MyStoreSettingsUseCase,
    private val storeInfoLiveData: MutableLiveData<Future<List<AlnovanStoreInfo>>>
) {
    suspend fun invoke() {
      useCase.storeApi.fetchStoreInfos().collectLatest(
            AlnovanStoreInfoListUpdateCoroutine(storeInfoLiveData)::invoke
        )
    }
}
