package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo

internal class AlnovanStoreInfoListUpdateCoroutine(
    private val storeInfoLiveData: r_2<Future<List<AlnovanStoreInfo>>>
) {
    suspend fun invoke(storeInfos: Future<List<AlnovanStoreInfo>>) {
        storeInfoLiveData.k(storeInfos)
    }
}
