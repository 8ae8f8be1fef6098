/*
 * Runs the member-info registration form: it inflates the layout, binds it to
 * BrireVikMemberInfoRegisterViewModel, and attaches separate watcher and listener objects to each
 * input and button, passing the activity itself. When a MemberInfo arrives in the intent, its
 * values are copied into the view model. The birthday is reformatted for display and kept as an
 * ISO date in birthdayText, and the validity flags are set before validateBasicInfo runs. onCreate
 * finally registers result observers and starts loading the genre lists into genreListResult.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister

import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import app.databinding.MemberInfoRegisterBindingBase
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import jp.co.dradano.app.brarilix.android.R
import app.memberinfo.MemberInfo
import app.memberinfo.register.AddressResultHandler
import app.memberinfo.register.BirthDateResultHandler
import app.memberinfo.BooleanResultHandler
import app.memberinfo.register.ConfirmClickListener
import app.memberinfo.register.FilledStateWatcherG
import app.memberinfo.register.FilledStateWatcherH
import app.memberinfo.register.FilledStateWatcherI
import app.memberinfo.register.FilledStateWatcherK
import app.memberinfo.register.FilledStateWatcherL
import app.memberinfo.register.FilledStateWatcherM
import app.memberinfo.register.FilledStateWatcherN
import app.memberinfo.register.FilledStateWatcherO
import app.memberinfo.register.FilledStateWatcherP
import app.memberinfo.register.FilledStateWatcherQ
import app.memberinfo.register.FourDigitWatcherJ
import app.memberinfo.register.GenderCheckedListener
import app.memberinfo.register.GenreListResultHandler
import app.memberinfo.register.InjectableActivity
import app.memberinfo.register.MemberInfoClickListener
import app.memberinfo.register.RegisterActionClickListener
import app.memberinfo.register.SevenDigitWatcherR
import app.ui.util.UiUtils

class BrireVikMemberInfoRegisterActivity : InjectableActivity(){
    /**
     * Lazy so layoutInflater is only used on first access, which happens in onCreate after the
     * activity is attached; every read of binding goes through this single instance.
     */
    val bindingLazy = lazy { MemberInfoRegisterBindingBase.inflate(layoutInflater)}
    /** バインディングクラス */
    val binding: MemberInfoRegisterBindingBase
        get() = bindingLazy.value

    /** ViewModelクラス */
    val viewModel: BrireVikMemberInfoRegisterViewModel by viewModels()

    /**
     * アラートダイアログを表示する
     */
    fun showMessageDialog(message: String) {
        // Builds a dialog that the user cannot cancel, with a close button that has no action, and
        // shows it under the tag signup.
        AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close, null)
            cancelable = false
        }.show().also { dialog ->
            UiUtils.showDialogFragment(dialog, this.supportFragmentManager, "signup")
        }
    }

    /**
     * Plain state shared with the listeners and handlers that receive this activity; birthdayText
     * stays empty unless a prefilled birthday parses.
     */
    var genreIds: List<Int>? = null
    val genreNames = ArrayList<Pair<Int, String>>()
    val selectedGenres = MutableLiveData<List<Int>>()
    var birthdayText = ""
    var pendingPosition = 0
    /**
     * Registered as a field initializer, as the Activity Result API requires before the activity
     * is started; a RESULT_OK result from the launched screen finishes this one.
     */
    val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (it.resultCode == RESULT_OK) finish()
    }
    /**
     * Neither adapter is created until value is first read; genreSelectionAdapter is first read
     * when it is attached to historyList.
     */
    val genreListAdapter = lazy<GenreListAdapter> { GenreListAdapter(this) }
    val genreSelectionAdapter = lazy<PrefectureListAdapter> { PrefectureListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.observeFuture(this)
        binding.apply {
            // Setting lifecycleOwner lets LiveData-bound expressions in the layout update while
            // the activity is active.
            lifecycleOwner = this@BrireVikMemberInfoRegisterActivity
            setMemberInfoViewModel(viewModel)
            toolbar.setOnReturnListener(MemberInfoClickListener(this@BrireVikMemberInfoRegisterActivity, 0))
        }
        (intent.getSerializableExtra("intent_key_member_info") as? MemberInfo)?.let{ memberInfo ->
            val birthDateTime = memberInfo.birthday ?: ""
            val familyName = memberInfo.lastName ?: ""
            val givenName = memberInfo.firstName ?: ""
            val familyNameKana = memberInfo.lastNameKana ?: ""
            val givenNameKana = memberInfo.firstNameKana ?: ""
            val city = memberInfo.city ?: ""
            val prefectureCode = memberInfo.gender ?: 0
            val street = memberInfo.address ?: ""
            val building = memberInfo.prefecture ?: ""
            val phone = memberInfo.phoneNumber ?: ""
            val email = memberInfo.postalCode ?: ""
            val selectedGenreIds = memberInfo.genreIds
            viewModel.familyName.value = familyName
            viewModel.givenName.value = givenName
            viewModel.familyNameKana.value = familyNameKana
            viewModel.givenNameKana.value = givenNameKana
            // The raw birthday string goes in first as a fallback and is replaced by the display
            // form only if it parses.
            viewModel.postalCode.value = birthDateTime
            viewModel.city.value = city
            viewModel.selectedPrefecture.value = prefectureCode
            viewModel.selectedGenreCount.value = prefectureCode
            viewModel.street.value = street
            viewModel.building.value = building
            viewModel.phone.value = phone
            viewModel.email.value = email
            viewModel.selectedGenreIds.value = selectedGenreIds

            val inputFormat = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.JAPAN)
            val outputFormat = java.text.SimpleDateFormat("yyyy.M.d", java.util.Locale.JAPAN)
            // The input needs a date and time, e.g. "1990-04-05T00:00:00", which becomes
            // "1990.4.5"; a plain "1990-04-05" does not match and returns null instead of
            // throwing.
            val birthdayDate = inputFormat.parse(birthDateTime, java.text.ParsePosition(0))
            if(birthdayDate != null) {
                val displayDate = outputFormat.format(birthdayDate)
                viewModel.postalCode.value = displayDate
            }
            // Every validity flag is raised and loading4 cleared before validateBasicInfo is
            // called, so it evaluates the prefilled values with all flags already true.
            viewModel.nameValid.value = true
            viewModel.kanaValid.value = true
            viewModel.birthdayValid.value = true
            viewModel.genderValid.value = true
            viewModel.postalValid.value = true
            viewModel.prefectureValid.value = true
            viewModel.cityValid.value = true
            viewModel.streetValid.value = true
            viewModel.phoneValid.value = true
            viewModel.emailValid.value = true
            viewModel.loading4.value = false
            viewModel.validateBasicInfo()

            // Same input as above, kept as "1990-04-05" in birthdayText; if it fails to parse,
            // birthdayText keeps its previous value.
            val inputFormatFB = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.JAPAN)
            val outputFormatFB = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.JAPAN)
            val birthdayDateFB = inputFormatFB.parse(birthDateTime, java.text.ParsePosition(0))
            if(birthdayDateFB != null) {
                birthdayText = outputFormatFB.format(birthdayDateFB)
            }
            binding.phoneInput.setInputMode(6)
        }
        binding.historyList.setAdapter(genreSelectionAdapter.value)

        // Each watcher and listener is constructed with this activity; the click listener classes
        // are reused with different integer arguments, e.g. RegisterActionClickListener with 0 and
        // 1.
        binding.cityInput.addTextWatcher(FilledStateWatcherM(this))
        binding.emailInput.addTextWatcher(FilledStateWatcherN(this))
        binding.streetInput.addTextWatcher(FilledStateWatcherO(this))
        binding.prefectureInput.addTextWatcher(FilledStateWatcherP(this))
        binding.houseNumberInput.addTextWatcher(FilledStateWatcherQ(this))
        binding.phoneNumberInput.addTextWatcher(SevenDigitWatcherR(this))
        binding.radioLayout.setOnClickListener(RegisterActionClickListener(this, 0))
        binding.nameInput.addTextWatcher(FilledStateWatcherG(this))
        binding.kanaInput.addTextWatcher(FilledStateWatcherH(this))
        binding.birthdayInput.addTextWatcher(FilledStateWatcherI(this))
        binding.nameInput.setOnPullDownClickListener(ConfirmClickListener(this,0))
        binding.genderGroup.setOnCheckedChangeListener(
            GenderCheckedListener(this)
        )
        binding.addressLayout.setOnClickListener(RegisterActionClickListener(this, 1))

        binding.phoneInput.setOnPullDownClickListener(ConfirmClickListener(this,1))
        if(Build.VERSION.SDK_INT == 24) {
            binding.backButton.setOnClickListener(MemberInfoClickListener(this, 1))
            binding.positionInput.addTextWatcher(FourDigitWatcherJ(this))
            binding.departmentInput.addTextWatcher(FilledStateWatcherK(this))
            binding.companyInput.addTextWatcher(FilledStateWatcherL(this))
            binding.nextButton.setOnClickListener(RegisterActionClickListener(this, 2))
        }
        // Observers are attached before the genre load starts and are tied to this activity's
        // lifecycle, so results are delivered only while it is at least started.
        binding.submitButton.setOnClickListener(ConfirmClickListener(this, 2))
        viewModel.wafError.observe(this, BooleanResultHandler(this))
        viewModel.genreListResult.observe(this, GenreListResultHandler(this))
        viewModel.addressResult.observe(this, AddressResultHandler(this))
        selectedGenres.observe(this, BirthDateResultHandler(this))
        UiUtils.sendEventFromActivity(this, AnalyticsEvent.REGISTERMEMINFO_SCREEN)
        viewModel.useCase.loadGenreLists(viewModel.genreListResult)
    }



    companion object {
        const val DEFAULT_STATE = 0
    }
}
