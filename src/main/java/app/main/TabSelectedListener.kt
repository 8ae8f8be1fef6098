/*
 * Reacts to bottom tab changes by moving the pager, recording the pending action, sending
 * analytics events and running per-tab work. On a switch, TabLayout calls onTabUnselected before
 * onTabSelected, so the tab being left is stored in dialogLiveData first, and onTabSelected reads
 * it to jump back to that tab. The activity's hasPendingAction flag, set by BrireVikEnableHandler,
 * lets one requested switch to KOHNAN_PAY skip the mail-change check.
 */
package app.main

import app.coupon.CouponFragment
import app.event.AnalyticsEvent
import app.ui.util.UiUtils
import app.ui.DialogFactory
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.shop.ShopFragment
import jp.co.dradano.app.brarilix.android.ui.view.KohnanTabLayout

/**
 * tabLayout is used only to select the previous tab again; activity supplies the view model,
 * bindings, fragments and permission launcher.
 */
internal class TabSelectedListener(
        private val activity: MainActivity,
        private val tabLayout: KohnanTabLayout
) : TabLayout.OnTabSelectedListener {

    /**
     * Stores the tab being left in dialogLiveData, so it holds the previous tab when the next
     * selection is handled.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        TabKind.lookup.findByTab(tab)
                ?.let { kind ->
                    activity.viewModel.dialogLiveData.apply {
                        // Skips setting an equal value, so observers are not notified again for
                        // the same tab.
                        if (value !== kind) {
                            setValue(kind)
                        }
                    }

                    when (kind) {
                        TabKind.COUPON -> {
                            // When COUPON is left, every CouponFragment attached to the activity's
                            // fragment manager is told that the tab changed.
                            activity.supportFragmentManager.fragments.forEach {
                                if (it is CouponFragment) {
                                    (it as CouponFragment).viewModel.onTabChanged()
                                }
                            }
                        }
                        else -> {}
                    }
                }
    }

    /**
     * Tapping the current tab again sends that tab's footer event; SHOP and COUPON also reload
     * their content.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        TabKind.lookup.findByTab(tab)
                ?.let { kind ->
                    when (kind) {
                        TabKind.HOME -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_HOME)
                        }
                        TabKind.KOHNAN_PAY -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_BRIREVIK)
                        }
                        TabKind.SHOP -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_STORE)

                            // Reloads each attached ShopFragment's web view at the fixed shop map
                            // address, which drops any page the user navigated to.
                            activity.supportFragmentManager.fragments.forEach {
                                if (it is ShopFragment) {
                                    it.binding.webView.loadUrl("https://map.store.example/shop?env=app")
                                }
                            }
                        }
                        TabKind.COUPON -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_COUPON)

                            MainActivity.reloadCouponFragments(activity)
                        }
                        TabKind.MENU -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_MENU)
                        }
                    }
                }
    }

    /**
     * Moves the pager to the tab's ordinal and records that tab as the pending action, then runs
     * the per-tab work; for example, selecting COUPON shows page 3 and reloads the coupon
     * fragments.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        TabKind.lookup.findByTab(tab)
                ?.let { kind ->
                    if (kind.enabled) {
                        // false turns off smooth scrolling, so the pages in between are not
                        // scrolled through.
                        activity.binding.tabViewPager.setCurrentItem(kind.ordinal, false)
                        activity.viewModel.setPendingAction(kind)
                    } else {
                        activity.viewModel.dialogLiveData.value?.also {
                            tabLayout.binding.tabLayout.selectTab(
                                tabLayout.getTab(it.ordinal), true)
                        }
                    }

                    when (kind) {
                        // HOME sends both the footer event and the home screen event.
                        TabKind.HOME -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_HOME)
                            UiUtils.sendEventFromActivity(
                                activity, AnalyticsEvent.HOME_SCREEN)
                        }
                        TabKind.KOHNAN_PAY -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_BRIREVIK)

                            // Consumes the flag once, so a switch requested by
                            // BrireVikEnableHandler skips the mail check below; the next manual
                            // selection runs it.
                            if (activity.hasPendingAction) activity.hasPendingAction = false
                            else if (activity.getLoggedInLiveData().value == true) {
                                if (activity.viewModel.canChangeMail()) {
                                    // dialogLiveData holds the tab left just before, so this
                                    // selects it again, even though the pager moved and the
                                    // pending action was set above.
                                    activity.viewModel.dialogLiveData.value?.also {
                                        tabLayout.binding.tabLayout.selectTab(
                                            tabLayout.getTab(it.ordinal), true)
                                    }

                                    DialogFactory.show(activity.supportFragmentManager, null)
                                }
                            }
                        }
                        TabKind.SHOP -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_STORE)

                            // True when either fine or coarse location is granted; the user is
                            // asked for both only when neither is granted.
                            val enabled = ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(
                                        activity,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                    ) == PackageManager.PERMISSION_GRANTED

                            if (!enabled) {
                                // The result goes to the activity's permissionLauncher callback
                                // and is not handled here.
                                activity.permissionLauncher.launch(
                                    arrayOf(
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION))
                            }
                        }
                        TabKind.COUPON -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_COUPON)

                            // COUPON reloads the coupon fragments on both selection and
                            // reselection.
                            MainActivity.reloadCouponFragments(activity)
                        }
                        TabKind.MENU -> {
                            UiUtils.sendEventFromActivity(activity, AnalyticsEvent.FOOTER_MENU)
                        }
                    }
                }
    }
}
