package app.usecase

import androidx.lifecycle.MutableLiveData
import apiflow.KohnanRemoteApi
import app.preference.PreferenceStore
import data.apiflow.GeocodingRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 会員情報の登録・確認で使うユースケース
 */
class MemberInfoRepository(
    val preferences: PreferenceStore,
    val remoteApi: KohnanRemoteApi,
    val addressLookup: GeocodingRepositoryImpl
) {

    fun loadGenreLists(result: MutableLiveData<Future<UserGenreLists>>) {
        CoroutineScope(Dispatchers.Main).launch {
            remoteApi.getUserGenreLists().collectLatest {
                result.value = it
            }
        }
    }
}
