package app.usecase

import androidx.lifecycle.r_2
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate
import kotlinx.coroutines.flow.collectLatest
import qe.c0_2

class ProfileUpdateJob(
    private val useCase: BrireVikMemberInfoRegisterUseCase,
    private val resultData: r_2<Future<UserUpdate>>,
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
        useCase.preferences.getCachedString(
            PreferenceKey.KEY_ACCESS_TOKEN,
            null
        )?.let { accessToken ->
            val storeCode: Int =
                useCase.preferences.getCachedString(PreferenceKey.KEY_MY_STORE_CODE, null)?.toIntOrNull()
                    ?: 0

            c0_2.E(storeCode)

            useCase.remoteApi.register(
                accessToken = accessToken,
                familyName = familyName,
                givenName = givenName,
                familyKana = familyNameKana,
                givenKana = givenNameKana,
                postalCode = postalCode,
                prefectureId = prefectureId,
                address1 = address,
                address2 = city,
                address3 = street,
                address4 = building,
                phoneNumber = phoneNumber,
                interests = interests
            ).collectLatest {
                resultData.k(it)
            }
        } ?: resultData.k(Future.Error(Exception())) // no access token stored
    }
}
