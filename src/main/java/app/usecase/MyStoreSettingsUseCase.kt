package app.usecase

import android.content.Context
import app.preference.PreferenceStore
import jp.co.dradano.app.brarilix.android.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.AppInformationApi

class MyStoreSettingsUseCase(
    val preferences: PreferenceStore,
    val storeApi: AppInformationApi,
) {

    fun setShopCode(context: Context, storeId: String): Boolean {
        val segmentId = when {
            // ストアIDが空のときはセグメントを解除する
            storeId.isEmpty() -> null
            else -> (context.applicationContext as MainApplication)
                .alnovanStores.value
                ?.find { it.storeId == storeId }
                ?.segmentId ?: return false
        }
        CoroutineScope(Dispatchers.IO).launch {
            ShopCodeSegmentCoroutine(segmentId, context).invoke()
        }
        CoroutineScope(Dispatchers.Main).launch {
            ShopCodeSaveCoroutine(storeId, this@MyStoreSettingsUseCase).invoke()
        }
        return true
    }
}
