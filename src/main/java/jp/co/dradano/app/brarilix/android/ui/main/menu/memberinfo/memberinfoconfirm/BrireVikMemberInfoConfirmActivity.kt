/*
 * Shows member details for confirmation, taking them either from the launching intent or from a
 * profile fetch. The intent's MemberInfo and its from-menu flag pick one of three paths: fetch the
 * profile, fill the form and fetch genre lists, or fill the form and show the passed genres
 * directly. The view model's futures and the WAF flag are each passed to their own handler object.
 * A child activity started through activityLauncher that returns RESULT_OK also closes this
 * screen.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm

import app.event.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.brirevik.accountregister.ToggleListener
import app.ui.util.UiUtils
import app.ui.util.sendEventFromActivity
import app.databinding.MemberInfoConfirmBinding
import app.dialog.AlertDialogFragment
import android.view.View
import app.ui.handlers.ToolbarReturnListener
import jp.co.dradano.app.brarilix.android.R
import app.memberinfo.BooleanResultHandler
import app.memberinfo.ConfirmClickListener
import app.memberinfo.GenreListsResultHandler
import app.memberinfo.InjectableActivity
import app.memberinfo.MemberInfo
import app.memberinfo.ProfileResultHandler
import app.memberinfo.SpacingItemDecoration
import app.memberinfo.UpdateResultHandler

class BrireVikMemberInfoConfirmActivity : InjectableActivity() {

    val binding: MemberInfoConfirmBinding by lazy {
        MemberInfoConfirmBinding.inflate(layoutInflater)
    }

    val viewModel: BrireVikMemberInfoConfirmViewModel by viewModels()

    /**
     * Starts empty and is filled from memberInfo.genres only on the path that is not from the
     * menu.
     */
    var items = arrayListOf<String>()

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Any result code other than RESULT_OK leaves this screen
     * open.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> if (result.resultCode == RESULT_OK) finish() }

    /**
     * Lazy, so the adapter is created only on the path that shows the genres passed in the intent.
     */
    val lazyAdapter by lazy { InterestedGenreAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.observeFuture(lifecycleOwner = this)
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel
        binding.toolbar.setOnReturnListener(ConfirmClickListener(this, 0))

        binding.genreList.addItemDecoration(SpacingItemDecoration())
        // The safe cast gives null when the extra is missing or has another type, which leads to
        // the profile fetch.
        val memberInfo = intent.getSerializableExtra("intent_key_member_info") as? MemberInfo
        val isFromMenu = intent.getBooleanExtra("intent_key_is_from_menu", false)
        // inProgress starts as the from-menu flag and is forced to true when the profile must be
        // fetched. For example, with MemberInfo present and the flag false, it stays false.
        viewModel.inProgress.value = isFromMenu
        if (memberInfo == null) {
            viewModel.fetchUserProfile()
            viewModel.inProgress.value = true
        } else {
            // Missing strings become "" and a missing gender becomes 0, while genreIds passes
            // through unchanged.
            viewModel.setFormData(
                memberInfo.lastName.orEmpty(),
                memberInfo.firstName.orEmpty(),
                memberInfo.lastNameKana.orEmpty(),
                memberInfo.firstNameKana.orEmpty(),
                memberInfo.birthday.orEmpty(),
                memberInfo.phoneNumber.orEmpty(),
                memberInfo.gender ?: 0,
                memberInfo.postalCode.orEmpty(),
                memberInfo.prefecture.orEmpty(),
                memberInfo.city.orEmpty(),
                memberInfo.address.orEmpty(),
                memberInfo.genreIds
            )
            // From the menu, genre lists come from a fetch, and the genres carried in MemberInfo
            // are not used.
            if (isFromMenu) {
                viewModel.fetchGenreLists()
            } else {
                items = memberInfo.genres
                binding.genreList.adapter = lazyAdapter
            }
        }

        binding.policyCheckButton.setOnChildClickListener<View>(R.id.policy, ToolbarReturnListener(this, 9))
        binding.policyCheckButton.setOnCheckedChangeListener(ToggleListener(this, 1))
        binding.registerButton.setOnClickListener(ConfirmClickListener(this, 1))
        viewModel.wafError.observe(this, Observer(BooleanResultHandler(this)))
        viewModel.profileFuture.observe(this, Observer(ProfileResultHandler(this)))
        viewModel.genreListFuture.observe(this, Observer(GenreListsResultHandler(this)))
        viewModel.updateFuture.observe(this, Observer(UpdateResultHandler(this)))
        sendEventFromActivity(AnalyticsEvent.CHECKMEMINFO_SCREEN)
    }

    fun showRegisterErrorDialog(message: String) = AlertDialogFragment.DialogBuilder()
        .also { it.message = message }
        .also { it.setPositiveButton(R.string.common_close, null) }
        .run {
            cancelable = false
            show()
        }.let { UiUtils.showDialogFragment(it, supportFragmentManager, "memberInfoRegister") }

    /**
     * The companion object is named IntentBuilder, so callers can refer to it by that name.
     */
    companion object IntentBuilder {

        fun createIntent(context: Context, memberInfo: MemberInfo): Intent {
            val intent = Intent(context, BrireVikMemberInfoConfirmActivity::class.java)
            intent.putExtra("intent_key_member_info", memberInfo)
            // Always true here, so screens opened through createIntent take the genre-fetch path
            // whenever MemberInfo is present.
            intent.putExtra("intent_key_is_from_menu", true)
            return intent
        }
    }
}
