/*
 * Submits a profile update for the signed-in user: after reading the cached access token it hands
 * the constructor's name, address, phone and interest values to remoteApi.updateUser and relays
 * each emitted Future to the LiveData. Both the token and the store code come from
 * useCase.preferences, and a missing token short-circuits to one error Future so nothing is sent.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate
import kotlinx.coroutines.flow.collectLatest

class ProfileUpdateJob(
    private val useCase: MemberInfoRepository,
    private val resultData: MutableLiveData<Future<UserUpdate>>,
    private val familyName: String,
    private val givenName: String,
    private val familyNameKana: String,
    private val givenNameKana: String,
    private val postalCode: String,
    private val address: String,
    private val prefectureId: Int?,
    private val city: String,
    private val street: String,
    private val building: String,
    private val phoneNumber: String,
    private val interests: ArrayList<Int>
) {
    suspend operator fun invoke() {
        // The store code read below falls back to 0 when it is absent or not a whole number; for
        // example, "12a" gives 0.
        useCase.preferences.getCachedString(
            PreferenceKey.KEY_ACCESS_TOKEN,
            null
        )?.let { accessToken ->
            val storeCode: Int =
                useCase.preferences.getCachedString(PreferenceKey.KEY_MY_STORE_CODE, null)?.toIntOrNull()
                    ?: 0

            useCase.remoteApi.updateUser(
                token = accessToken,
                lastName = familyName,
                firstName = givenName,
                lastNameKana = familyNameKana,
                firstNameKana = givenNameKana,
                birthday = postalCode,
                gender = prefectureId,
                tel = address,
                zip = city,
                prefecture = street,
                city = building,
                other = phoneNumber,
                genreIds = interests
            ).collectLatest {
                // setValue must run on the main thread, so call invoke from a main-dispatcher
                // coroutine.
                resultData.setValue(it)
            }
        } ?: resultData.setValue(Future.Error(Exception())) // no access token stored
    }
}
