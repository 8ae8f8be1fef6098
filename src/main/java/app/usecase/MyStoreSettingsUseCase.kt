/*
 * Changes the user's chosen store and loads the store list. setShopCode maps a store ID to its
 * segment through the application-wide alnovanStores list, then updates the segment and saves the
 * store code in two separate coroutines. fetchStoreInfoList hands list loading to
 * AlnovanStoreInfoListCoroutine.
 */
package app.usecase

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceStore
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.AppInformationApi

class MyStoreSettingsUseCase(
    val preferences: PreferenceStore,
    val storeApi: AppInformationApi,
) {

    fun setShopCode(context: Context, storeId: String): Boolean {
        // A non-empty ID missing from alnovanStores, or a list that is not loaded yet, returns
        // false before anything is launched.
        val segmentId = when {
            // ストアIDが空のときはセグメントを解除する
            storeId.isEmpty() -> null
            else -> (context.applicationContext as MainApplication)
                .alnovanStores.value
                ?.find { it.storeId == storeId }
                ?.segmentId ?: return false
        }
        // The segment update on IO and the save on Main run independently with no ordering between
        // them, and true is returned before either finishes.
        CoroutineScope(Dispatchers.IO).launch {
            ShopCodeSegmentCoroutine(segmentId, context).invoke()
        }
        CoroutineScope(Dispatchers.Main).launch {
            ShopCodeSaveCoroutine(storeId, this@MyStoreSettingsUseCase).invoke()
        }
        return true
    }

    fun fetchStoreInfoList(result: MutableLiveData<Future<List<AlnovanStoreInfo>>>) {
        CoroutineScope(Dispatchers.Main).launch {
            AlnovanStoreInfoListCoroutine(this@MyStoreSettingsUseCase, result).invoke()
        }
    }
}
