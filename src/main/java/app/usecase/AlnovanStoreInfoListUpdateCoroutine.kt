/*
 * Collector step for the store list flow: each emitted Future, success or error, replaces the
 * LiveData value directly.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo

internal class AlnovanStoreInfoListUpdateCoroutine(
    private val storeInfoLiveData: MutableLiveData<Future<List<AlnovanStoreInfo>>>
) {
    suspend fun invoke(storeInfos: Future<List<AlnovanStoreInfo>>) {
        // setValue needs the main thread, and fetchStoreInfoList launches the collecting coroutine
        // on Dispatchers.Main.
        storeInfoLiveData.setValue(storeInfos)
    }
}
