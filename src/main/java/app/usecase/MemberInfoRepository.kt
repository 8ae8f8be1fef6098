/*
 * Loads data for the member info screens into LiveData supplied by the caller: the genre lists
 * need no login, while the user profile needs the stored access token. Both launch on the main
 * dispatcher, so flow values can be assigned to LiveData directly.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import apiflow.KohnanRemoteApi
import app.preference.PreferenceStore
import data.apiflow.GeocodingRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile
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
            // collectLatest cancels the block for an older value when a newer one arrives; this
            // block only assigns, so each value is posted in turn.
            remoteApi.getUserGenreLists().collectLatest {
                result.value = it
            }
        }
    }

    fun fetchUserProfile(result: MutableLiveData<Future<UserProfile>>) {
        CoroutineScope(Dispatchers.Main).launch {
            val token = preferences.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)
            // Without a stored token, the LiveData gets an error at once and no request is sent.
            if (token == null) {
                result.value = Future.Error(Exception())
            } else {
                remoteApi.userProfile(token).collectLatest { result.value = it }
            }
        }
    }
}
