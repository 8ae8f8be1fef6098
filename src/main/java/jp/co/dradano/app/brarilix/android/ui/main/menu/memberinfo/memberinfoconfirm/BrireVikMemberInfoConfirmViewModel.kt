/*
 * Holds the member-info confirmation screen's state as LiveData fields that a layout can bind to.
 * fetchUserProfile and fetchGenreLists hand a future LiveData to MemberInfoRepository.
 * observeFuture must be called with a lifecycle owner for those results to be seen. It forwards
 * every future into the base class's future and, for the profile, copies the fields into the form
 * through setFormData. setFormData also derives genderLabel from the gender code and
 * birthdayDisplay from the birthday string.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.di.ProviderUtils
import app.usecase.MemberInfoRepository
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class BrireVikMemberInfoConfirmViewModel(
    application: Application,
    val registerUseCase: MemberInfoRepository
) : BaseViewModel(application) {
    val inProgress = MutableLiveData<Boolean>().apply { value = false }
    val genreListFuture = MutableLiveData<Future<UserGenreLists>>()
    val profileFuture = MutableLiveData<Future<UserProfile>>()
    val updateFuture = MutableLiveData<Future<UserUpdate>>()
    val lastName = ProviderUtils.createLiveData("")
    val firstName = ProviderUtils.createLiveData("")
    val lastNameKana = ProviderUtils.createLiveData("")
    val firstNameKana = ProviderUtils.createLiveData("")
    val gender = MutableLiveData<Int>()
    val genderLabel = MutableLiveData<String>()
    val birthday = ProviderUtils.createLiveData("")
    val birthdayDisplay = ProviderUtils.createLiveData("")
    val tel = ProviderUtils.createLiveData("")
    val zip = ProviderUtils.createLiveData("")
    val prefecture = ProviderUtils.createLiveData("")
    val city = ProviderUtils.createLiveData("")
    val other = ProviderUtils.createLiveData("")
    val genreIds = MutableLiveData<java.util.ArrayList<Int>>()
    val isEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        genreListFuture.observe(lifecycleOwner){
            future.value = it
        }
        profileFuture.observe(lifecycleOwner) {
            future.value = it
            // The form is filled only when the profile carries a value. Null strings become empty,
            // a null gender becomes 0 (shown as unselected), and genreIds is copied into a new
            // ArrayList so the form does not hold the profile's own list.
            it.transform { profile ->
                profile.value?.let { value ->
                    setFormData(
                        value.lastName ?: "",
                        value.firstName ?: "",
                        value.lastNameKana ?: "",
                        value.firstNameKana ?: "",
                        value.birthday ?: "",
                        value.tel ?: "",
                        value.gender ?: 0,
                        value.zip ?: "",
                        value.prefecture ?: "",
                        value.city ?: "",
                        value.other ?: "",
                        value.genreIds?.let{java.util.ArrayList(it)}
                    )
                }
            }
        }

        updateFuture.observe(lifecycleOwner){
            future.value = it
        }
    }

    fun setFormData(lastNameData : String, firstNameData: String, lastNameKanaData: String, firstNameKanaData: String, birthdayData: String, telData: String,
                    genderData: Int, zipData: String, prefectureData: String, cityData: String, otherData: String, genreIdsData: java.util.ArrayList<Int>?){
        lastName.value = lastNameData
        firstName.value = firstNameData
        lastNameKana.value = lastNameKanaData
        firstNameKana.value = firstNameKanaData
        birthday.value = birthdayData
        tel.value = telData
        gender.value = genderData
        zip.value = zipData
        prefecture.value = prefectureData
        city.value = cityData
        other.value = otherData
        genreIds.value = genreIdsData
        // Codes 0 to 3 map to labels for unselected, male, female and other; any other code, e.g.
        // 5, sets genderLabel to null.
        val genderText = when(genderData){
            0 -> "未選択"
            1 -> "男性"
            2 -> "女性"
            3 -> "その他"
            else -> null
        }
        genderLabel.value = genderText
        val inputFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.JAPAN)
        val outputFormat = java.text.SimpleDateFormat("yyyy.M.d", java.util.Locale.JAPAN)
        // Parsing with a ParsePosition returns null instead of throwing on bad input, so an
        // unparsable birthday leaves birthdayDisplay at its previous value; e.g. "1990-04-05"
        // becomes "1990.4.5".
        val birthdayDate = inputFormat.parse(birthdayData, java.text.ParsePosition(0))
        if(birthdayDate != null) {
            val displayDate = outputFormat.format(birthdayDate)
            birthdayDisplay.value = displayDate
        }
    }

    /** 会員情報を取得する */
    fun fetchUserProfile() {
        // The repository receives profileFuture itself; whatever it sets there reaches the
        // observer from observeFuture, which fills the form.
        registerUseCase.fetchUserProfile(profileFuture)
    }

    /** 興味のあるジャンル一覧を取得する */
    fun fetchGenreLists() {
        registerUseCase.loadGenreLists(genreListFuture)
    }
}
