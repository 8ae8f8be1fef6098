/*
 * Builds a menu screen out of four vertical lists. Two lists have fixed rows: app information and
 * external links. The other two, account and settings, choose their rows from the login status.
 * onViewCreated sets up the binding and every list, fills all four, then observes the view model's
 * WAF error, logout and profile results and the application-wide login status through handler
 * objects. Each tap maps the row's position back to an enum entry, records analytics events and
 * then opens an activity, a web page or a dialog. The binding exists only between onCreateView and
 * onDestroyView, and every view access goes through requiredBinding.
 */
package app.brarilix.menu

import android.annotation.SuppressLint
import common.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MenuBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.menuitem.AboutMenuItem
import app.menuitem.AccountMenuItem
import app.menuitem.LinksMenuItem
import app.menuitem.MenuItem
import app.menuitem.SettingsMenuItem
import app.ui.util.UiUtils
import app.usecase.PayProfileCoroutine
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity
import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsActivity
import jp.co.dradano.app.brarilix.android.ui.license.LicenseActivity
import jp.co.dradano.app.brarilix.android.ui.main.home.mystoresettings.MyStoreSettingsActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.MenuViewModel
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialActivity
import jp.quavalor.popinfo.sdk.PopinfoUiUtils
import kotlinx.coroutines.launch

class MenuFragment : BaseFragment() {
    companion object {
        private val TAG = MenuFragment::class.java.simpleName
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is destroyed while the fragment itself may live on.
     */
    private var binding: MenuBinding? = null

    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView, so view code must run only inside that window.
     */
    private val requiredBinding: MenuBinding
        get() = checkNotNull(binding)

    /**
     * The viewModels delegate scopes the view model to this fragment and creates it lazily on
     * first access.
     */
    val viewModel by viewModels<MenuViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent leaves adding the root view to the fragment manager;
        // attaching it here as well would add it twice.
        binding = MenuBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.observeFuture(viewLifecycleOwner)

        // Data-bound LiveData expressions in the layout only update while this owner is active, so
        // the layout stops observing when the view is destroyed.
        requiredBinding.lifecycleOwner = viewLifecycleOwner

        requiredBinding.setViewModel(viewModel)


        // The four lists need identical setup, so they are grouped to run one loop.
        val rvList = arrayOf(
            requiredBinding.guidanceRecycler,
            requiredBinding.miscRecycler,
            requiredBinding.myAccountRecycler,
            requiredBinding.preferenceRecycler
        )

        rvList.forEach { rv ->
            rv.layoutManager = LinearLayoutManager(context)
            // Fixed size lets RecyclerView skip relayout of itself when only the adapter's
            // contents change.
            rv.setHasFixedSize(true)
            // addItemDecoration adds another decoration on every call; one divider per list holds
            // because a fresh RecyclerView arrives with each new view.
            rv.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        // Populate account items for the current login status
        populateAccountItems(loginStatus.value)

        // Populate settings items for the current login status
        populateSettingItems(loginStatus.value)

        //アプリに関して
        requiredBinding.myAccountRecycler.adapter = MenuItemAdapter().apply {
            // This list is fixed, so it is filled once here and never refreshed by login changes.
            submitList(AboutMenuItem.ITEMS)
            // values().getOrNull(position) treats the row position as the enum ordinal, so the
            // right entry is picked only while ITEMS keeps the enum's declaration order; a
            // position past the last entry gives null and falls to else.
            onItemClick = { _, _, menuItem ->
                when (AboutMenuItem.values().getOrNull(menuItem.position)) {
                    AboutMenuItem.APP_SETTING_ITEM -> {
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.MENU_ABOUTAPP
                        )
                        activity?.startActivity(
                            Intent(
                                requireContext(),
                                TutorialActivity::class.java
                            )
                        )
                    }
                    // Both the menu tap and the screen-view event are sent before the page opens.
                    AboutMenuItem.ABOUT_KOHNAN_PAY_ITEM -> {
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.MENU_ABOUTKOHNANPAY
                        )
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.ABOUTKOHNANPAY_SCREEN
                        )
                        UiUtils.openUrlFromFragment(
                            this@MenuFragment,
                            "https://www.store.example/pay/"
                        )
                    }
                    // Uses the nullable context here, where the other rows use requireContext.
                    AboutMenuItem.ABOUT_RAKUTEN_POINT_CARD_ITEM -> {

                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.MENU_ABOUTRAKUTENCARD
                        )
                        activity?.startActivity(
                            Intent(
                                context,
                                AboutRakutenPointCardActivity::class.java
                            )
                        )
                    }
                    else -> Unit
                }
            }

        }


        //その他設定
        requiredBinding.preferenceRecycler.adapter = MenuItemAdapter().apply {
            // Fixed list, filled once, with the same position-as-ordinal lookup as the list above.
            submitList(LinksMenuItem.ITEMS)
            onItemClick = { _, _, menuItem ->
                when (LinksMenuItem.values().getOrNull(menuItem.position)) {
                    // This row opens its page without sending an analytics event.
                    LinksMenuItem.HOME_PAGE_ITEM -> {
                        UiUtils.openUrlFromFragment(
                            this@MenuFragment,
                            "https://www.eshop.example/shop/"
                        )
                    }
                    LinksMenuItem.JOB_INFO -> {
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.MENU_JOBTINFO
                        )
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.JOBTINFO_SCREEN
                        )
                        UiUtils.openUrlFromFragment(
                            this@MenuFragment,
                            "https://jobs.store.example"
                        )
                    }
                    LinksMenuItem.INSTAGRAM_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_INSTAGRAM)
                        UiUtils.openUrlFromFragment(
                            this@MenuFragment,
                            "https://www.instagram.com/example_store/"
                        )
                    }
                    LinksMenuItem.FACEBOOK_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_FACEBOOK)
                        UiUtils.openUrlFromFragment(
                            this@MenuFragment,
                            "https://m.facebook.com/example.store/"
                        )
                    }
                    // Terms and the privacy policy open in CommonWebViewActivity, with the screen
                    // title taken from a string resource, rather than through openUrlFromFragment.
                    LinksMenuItem.TERMS_OF_SERVICE_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_TOS)
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.TOS_SCREEN)
                        CommonWebViewActivity.start(
                            requireContext(),
                            "https://www.store.example/pre/appkiyaku/220307_kiyaku_app_mobile_mbapptokuten.html",
                            getString(jp.co.dradano.app.brarilix.android.R.string.agreement_title)
                        )
                    }

                    LinksMenuItem.PRIVACY_POLICY_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_PRIVACY)
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.PRIVACYPOLICY_SCREEN)
                        CommonWebViewActivity.start(
                            requireContext(),
                            "https://www.store.example/pre/appkiyaku/220311_privacy02.html",
                            getString(jp.co.dradano.app.brarilix.android.R.string.privacy_policy__title)
                        )
                    }
                    // Starts the license screen from the context instead of the activity.
                    LinksMenuItem.OPEN_SOURCE_LICENSE_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_LICENCE)
                        requireContext().let {
                            it.startActivity(
                                Intent(
                                    it,
                                    LicenseActivity::class.java
                                )
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }

        // Each handler receives the fragment. Observing with viewLifecycleOwner removes the
        // handler when the view is destroyed, so no handler runs against a null binding.
        viewModel.wafError.observe(viewLifecycleOwner, WafErrorHandler(this))

        viewModel.logoutResult.observe(viewLifecycleOwner, LogoutResultHandler(this))

        viewModel.profileResult.observe(viewLifecycleOwner, ProfileResultHandler(this))

        // Registered after the lists are built. LiveData hands a new observer its latest value
        // once it becomes active, so LoginStatusHandler also receives the status that was just
        // used to fill the lists.
        loginStatus.observe(viewLifecycleOwner, LoginStatusHandler(this))
    }

    /**
     * All screens share one login status held by the application, not by this fragment or its view
     * model.
     */
    val loginStatus: LiveData<Boolean>
        get() {
            // Needs the fragment to be attached, since the application is read through the hosting
            // activity.
            val app = activity?.application as MainApplication
            if (app.loadingState.value == null) {
                // Only while the shared value is still null is the view model's isLoggedIn handed
                // to setLoading. After that, every read returns whatever the application holds.
                app.setLoading(viewModel.isLoggedIn)
            }
            return app.loadingState
        }

    /**
     * Replaces the account list's adapter on each call. A null status shows AccountMenuItem.EMPTY.
     * Otherwise the filtered entries are renumbered with mapIndexed, so a row's position is its
     * index in the filtered list, not its ordinal. Example: with entries A (state 1), B (state 3)
     * and C (state 2) and loggedIn true, B is dropped, so A gets position 0 and C gets position 1.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun populateAccountItems(isLoggedIn: Boolean?) {
        requiredBinding.guidanceRecycler.adapter = MenuItemAdapter().apply {
            val items = isLoggedIn?.let { loggedIn ->
                AccountMenuItem.values()
                    // Login state 3 is hidden while logged in, 2 while logged out
                    .filter { it.loginState != if (loggedIn) 3 else 2 }
                    .mapIndexed { index, menuItem ->
                        MenuItem(
                            index,
                            menuItem.titleRes,
                            menuItem.subtitle,
                            menuItem.description,
                            menuItem.iconRes,
                            menuItem.extra
                        )
                    }
            } ?: AccountMenuItem.EMPTY

            // The rows handed to the adapter carry the filtered index as their position, which the
            // click handler below depends on.
            submitList(items)

            // The filter is rebuilt from the shared status at click time, with null counted as
            // logged out. Position 1 maps back to C from the example only if that status still
            // matches the one the list was built with.
            onItemClick = { _, _, menuItem ->
                val loggedIn = loginStatus.value ?: false
                val item = AccountMenuItem.values()
                    .filter { it.loginState != if (loggedIn) 3 else 2 }
                    .getOrNull(menuItem.position)
                when (item) {
                    AccountMenuItem.REGISTER_ITEM -> {
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.MENU_LOGINREGISTER
                        )
                        activity?.startActivity(
                            Intent(
                                requireContext(),
                                BrireVikSignUpActivity::class.java
                            )
                        )
                    }
                    AccountMenuItem.UPDATE_EMAIL_ITEM -> {
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.MENU_CHANGEEMAIL
                        )
                        activity?.startActivity(
                            Intent(
                                requireContext(),
                                BrireVikMailAddressUpdateActivity::class.java
                            )
                        )
                    }
                    AccountMenuItem.UPDATE_PASSWORD_ITEM -> {
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.MENU_CHANGEPASSWORD
                        )
                        activity?.startActivity(
                            Intent(
                                requireContext(),
                                BrireVikPasswordUpdateActivity::class.java
                            )
                        )
                    }
                    // Runs in the fragment's lifecycleScope, which is cancelled when the fragment
                    // is destroyed. The result goes to viewModel.profileResult, which
                    // ProfileResultHandler observes.
                    AccountMenuItem.REFRESH_PROFILE_ITEM -> {
                        lifecycleScope.launch { PayProfileCoroutine(viewModel.loginUseCase, viewModel.profileResult).invoke() }
                    }
                    AccountMenuItem.LOGIN_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_LOGIN)
                        activity?.startActivity(
                            Intent(
                                requireContext(),
                                BrireVikLoginActivity::class.java
                            )
                        )
                    }
                    // Logout only happens after confirmation. LogoutListener gets the OK press,
                    // and with cancelable false, only the OK or cancel button closes the dialog.
                    AccountMenuItem.LOGOUT_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_LOGOUT)
                        // run yields what show() returns, and that value is what
                        // showDialogFragment displays under the tag "logout".
                        AlertDialogFragment.DialogBuilder().run {
                            message = getString(jp.co.dradano.app.brarilix.android.R.string.wm001)
                            setPositiveButton(android.R.string.ok, LogoutListener(this@MenuFragment))
                            AlertDialogFragment.DialogBuilder.withCancelButton(this)
                            cancelable = false
                            show()
                        }.let {
                            UiUtils.showDialogFragment(it, childFragmentManager, "logout")
                        }
                    }

                    AccountMenuItem.MY_STORE_SETTING_ITEM -> {
                        UiUtils.sendEventFromFragment(
                            this@MenuFragment,
                            AnalyticsEvent.MENU_MYSTORE
                        )
                        // requireActivity throws if the fragment is detached, where the other rows
                        // skip the call through activity?.
                        requireActivity().startActivity(
                            Intent(
                                requireContext(),
                                MyStoreSettingsActivity::class.java
                            )
                        )

                    }
                    else -> Unit
                }
            }
        }
        // Called on the adapter that was just attached, under the suppressed NotifyDataSetChanged
        // lint.
        requiredBinding.guidanceRecycler.adapter?.notifyDataSetChanged()
    }

    /**
     * Same pattern as populateAccountItems, applied to the misc list: null shows
     * SettingsMenuItem.EMPTY, and the filtered entries are renumbered from zero.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun populateSettingItems(isLoggedIn: Boolean?) {
        requiredBinding.miscRecycler.adapter = MenuItemAdapter().apply {
            val items = isLoggedIn?.let { loggedIn ->
                SettingsMenuItem.values()
                    // Login state 3 is hidden while logged in, 2 while logged out
                    .filter { it.loginState != if (loggedIn) 3 else 2 }
                    .mapIndexed { index, menuItem ->
                        MenuItem(
                            index,
                            menuItem.titleRes,
                            menuItem.subtitle,
                            menuItem.description,
                            menuItem.iconRes,
                            menuItem.extra
                        )
                    }
            } ?: SettingsMenuItem.EMPTY

            submitList(items)

            // The view label lets the handler return early through return@view.
            onItemClick = view@{ _, _, menuItem ->
                val loggedIn = loginStatus.value ?: false
                // When the position matches no filtered entry, the click is ignored before the
                // when is reached.
                val item = SettingsMenuItem.values()
                    .filter { it.loginState != if (loggedIn) 3 else 2 }
                    .getOrNull(menuItem.position) ?: return@view
                when (item) {
                    SettingsMenuItem.NOTIFICATION_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_NOTICE)
                        // The notification settings screen comes from an SDK helper, which is
                        // given the nullable activity.
                        PopinfoUiUtils.showPopinfoSettings(activity)
                    }
                    SettingsMenuItem.SECURITY_SETTINGS_ITEM -> {
                        UiUtils.sendEventFromFragment(this@MenuFragment, AnalyticsEvent.MENU_SECURITY)
                        activity?.startActivity(
                            Intent(
                                requireContext(),
                                SecuritySettingsActivity::class.java
                            )
                        )
                    }

                    // Opens AlnovanUserSegmentsActivity without sending an analytics event.
                    SettingsMenuItem.RCL -> {
                        requireContext().let {
                            it.startActivity(Intent(it, AlnovanUserSegmentsActivity::class.java))
                        }
                    }
                    else -> Unit
                }
            }
        }
        requiredBinding.miscRecycler.adapter?.notifyDataSetChanged()
    }

    /**
     * Shows a message with a single close button. The null listener means closing only dismisses,
     * and cancelable false blocks dismissal by back press or an outside tap.
     */
    fun showMessageDialog(message: String) {
        AlertDialogFragment.DialogBuilder().run {
            this.message = message
            setPositiveButton(
                jp.co.dradano.app.brarilix.android.R.string.common_close,
                null
            )
            cancelable = false
            show()
        }.let {
            // Shown through the child fragment manager under the tag "logout", the same tag the
            // logout confirmation uses.
            UiUtils.showDialogFragment(it, childFragmentManager, "logout")
        }
    }
}
