package app.usecase

import androidx.lifecycle.r_2
import com.google.gson.internal.d_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo

internal class AlnovanStoreInfoListCoroutine(
    private val useCase: MyStoreSettingsUseCase,
    private val storeInfoLiveData: r_2<Future<List<AlnovanStoreInfo>>>
) {
    suspend fun invoke() {
      d_2.r(
            useCase.storeApi.fetchStoreInfos(), AlnovanStoreInfoListUpdateCoroutine(storeInfoLiveData)::invoke
        )
    }
}
