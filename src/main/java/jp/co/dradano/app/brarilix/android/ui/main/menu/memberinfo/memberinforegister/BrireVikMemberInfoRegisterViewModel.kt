/*
 * Holds the state of the member registration screen as LiveData that the activity and its list
 * adapters read and write. observeFuture connects the two result streams to the base class's
 * shared future. Genre results are also passed through GenreListSetter into genreList, which
 * GenreListAdapter reads for its row count and labels. validateBasicInfo and validateAddress
 * compute their summary flags only when they are called, so they must be called again after any
 * per-field flag changes.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import app.usecase.MemberInfoRepository

import java.util.ArrayList

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.geocoding.Address
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class BrireVikMemberInfoRegisterViewModel(application: Application, memberInfoRegisterUseCase: MemberInfoRepository) :
    BaseViewModel(application) {
    val useCase: MemberInfoRepository = memberInfoRegisterUseCase
    /**
     * Starts as true, while every other Boolean in this class starts as false.
     */
    val loading4: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    /**
     * Each emission is forwarded to the shared future and then turned into genreList in
     * observeFuture.
     */
    val genreListResult: MutableLiveData<Future<UserGenreLists>> = MutableLiveData<Future<UserGenreLists>>()
    /**
     * Its observer only forwards each emission to the shared future; nothing in this class reads
     * the Address inside.
     */
    val addressResult: MutableLiveData<Future<Address>> = MutableLiveData<Future<Address>>()

    // 画面入力項目
    // (as the screen fills them: postalCode = birthday as shown, email = post code, building = prefecture, street = address 3,
    //  selectedGenreCount = gender; loading4 = register mode, genreListVisible = prefecture picker shown)
    val familyName: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    /**
     * Text fields start as empty strings rather than null.
     */
    val givenName: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val familyNameKana: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val givenNameKana: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    /**
     * Has no initial value, so it reads as null until something sets it.
     */
    val selectedPrefecture: MutableLiveData<Int> = MutableLiveData<Int>()
    val postalCode: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val city: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val street: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val building: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val phone: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val email: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    /**
     * Null until set; while it is null, GenreListAdapter pre-checks no rows.
     */
    val selectedGenreIds: MutableLiveData<ArrayList<Int>> = MutableLiveData()
    val selectedGenreCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Stays null until GenreListSetter runs, so GenreListAdapter shows zero rows before the first
     * genre result arrives.
     */
    val genreList: MutableLiveData<UserGenreLists?> = MutableLiveData<UserGenreLists?>().apply { value = null }
    val genreListVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val datePickerVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    // バリデーション
    val nameValid = MutableLiveData<Boolean>().apply { value = false }
    /**
     * All field flags start false, so basicInfoValid and addressValid stay false until each of
     * their inputs has been set to true.
     */
    val kanaValid = MutableLiveData<Boolean>().apply { value = false }
    val birthdayValid = MutableLiveData<Boolean>().apply { value = false }
    val genderValid = MutableLiveData<Boolean>().apply { value = false }
    val postalValid = MutableLiveData<Boolean>().apply { value = false }
    val prefectureValid = MutableLiveData<Boolean>().apply { value = false }
    val cityValid = MutableLiveData<Boolean>().apply { value = false }
    val streetValid = MutableLiveData<Boolean>().apply { value = false }
    val phoneValid = MutableLiveData<Boolean>().apply { value = false }
    val emailValid = MutableLiveData<Boolean>().apply { value = false }
    val genreSelectionValid = MutableLiveData<Boolean>().apply { value = false }
    val cardNumberValid = MutableLiveData<Boolean>().apply { value = false }
    val cardNameValid = MutableLiveData<Boolean>().apply { value = false }
    val cardExpiryValid = MutableLiveData<Boolean>().apply { value = false }
    val basicInfoValid = MutableLiveData<Boolean>().apply { value = false }
    val addressValid = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Call this with the screen's lifecycle owner before results arrive. The super call comes
     * first so that the base observers are registered before these two.
     */
    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)

        // 興味のあるジャンル一覧取得
        genreListResult.observe(lifecycleOwner) { future ->
            this.future.value = future
            // The future is published before the transform runs, so base observers see the result
            // before genreList changes. A new setter is created for each emission.
            future.transform(GenreListSetter(this))
        }

        // 郵便番号
        addressResult.observe(lifecycleOwner) { future ->
            this.future.value = future
        }
    }

    /**
     * 入力項目のバリデーションメソッド
     */
    fun validateBasicInfo() {
        // Comparing with "== true" treats null as false. For example, if every flag is true except
        // emailValid, which is false, the result is false. genreSelectionValid and the card flags
        // are not part of this check.
        basicInfoValid.value = (nameValid.value == true && kanaValid.value == true && birthdayValid.value == true
                && genderValid.value == true && postalValid.value == true
                && prefectureValid.value == true && cityValid.value == true && streetValid.value == true
                && phoneValid.value == true && emailValid.value == true)
    }

    /**
     * True only when all three card flags are true; the address field flags are not read here.
     */
    fun validateAddress() {
        addressValid.value = (cardNumberValid.value == true && cardNameValid.value == true && cardExpiryValid.value == true)
    }

    fun setGenreSelectionValid(valid: Boolean) {
        genreSelectionValid.value = valid
    }

    /**
     * PrefectureListAdapter also calls this with false after a row is tapped.
     */
    fun setGenreListVisible(visible: Boolean) {
        genreListVisible.value = visible
    }

    fun setDatePickerVisible(visible: Boolean) {
        datePickerVisible.value = visible
    }
}
