/*
 * Extension helpers for activities and fragments that style the status bar, send analytics events,
 * hide the keyboard, open URIs, show a WAF error dialog and set screen brightness. The fragment
 * and activity variants of a helper feed into shared private functions, and the tag check in
 * showDialogFragment keeps a dialog from stacking on a copy of itself. The UiUtils object at the
 * end exposes the same helpers as static methods.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import analytics.EventScopeHolder
import analytics.FirebaseEventSender
import analytics.PopinfoEventSender
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialog.AlertDialogFragment
import app.event.TrackingEvent
import jp.co.dradano.app.brarilix.android.R
import kotlinx.coroutines.launch

/**
 * Does nothing when the activity has no window.
 */
fun Activity.setStatusBarLight() {
    val window = window
    if (window != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val statusBarColor = Color.WHITE
            window.statusBarColor = statusBarColor
            // The same value is passed as appearance and mask, so only that one flag is set and
            // other appearance flags keep their state.
            window.decorView.windowInsetsController?.setSystemBarsAppearance(
                0x00000008, 0x00000008
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE)
            // OR-ing keeps the flags already set on the decor view.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the bar is painted black instead of white.
            window.setStatusBarColor(Color.BLACK)
        }
    }
}

/**
 * requireContext throws if the fragment is not attached to a context.
 */
fun Fragment.sendEventFromFragment(event: TrackingEvent) = requireContext().sendEventFromContext(event)

fun FragmentActivity.sendEventFromActivity(event: TrackingEvent) = sendEventFromContext(event)

/**
 * Starts two independent coroutines on the shared event scope and returns at once. Each sender
 * receives its coroutine scope, the event and this context, and no order between the two is set.
 */
private fun Context.sendEventFromContext(event: TrackingEvent) {
    EventScopeHolder.eventScope.launch { FirebaseEventSender(this, event, this@sendEventFromContext).send() }
    EventScopeHolder.eventScope.launch { PopinfoEventSender(this, event, this@sendEventFromContext).send() }
}

/**
 * Does nothing when no view in the activity has focus.
 */
fun Activity.hideKeyboard() {
    currentFocus?.let { view ->
        val service = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        service.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }
}

/**
 * With a package name, the intent is limited to that app. startActivity throws if no activity can
 * handle the intent.
 */
fun Activity.openUriInPackage(uri: String, packageName: String? = null) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(uri)

    if (packageName != null) {
        intent.`package` = packageName
    }

    startActivity(intent)
}

fun Fragment.openUrlFromFragment(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(intent)
}

/**
 * Uses the activity's support fragment manager. The fixed tag keeps a second dialog from opening
 * while one is already there.
 */
fun FragmentActivity.showWafErrorDialogFromActivity() {
    val dialog = createWafErrorDialog()
    val fragmentManager = supportFragmentManager

    fragmentManager.showDialogFragment(dialog, "waf_error")
}

/**
 * Uses the child fragment manager, so the dialog belongs to this fragment.
 */
fun Fragment.showWafErrorDialogFromFragment() {
    val dialog = requireContext().createWafErrorDialog()
    val fragmentManager = childFragmentManager

    fragmentManager.showDialogFragment(dialog, "waf_error")
}

/**
 * Builds a non-cancelable dialog with one close button. onClick, if given, runs when the button is
 * pressed, but both callers here pass none. The fragment from the builder's show() is returned to
 * the caller.
 */
private fun Context.createWafErrorDialog(onClick: (() -> Unit)? = null): AlertDialogFragment {
    return AlertDialogFragment.DialogBuilder()
        .apply {
            title = getString(R.string.dialog_waf_error_title)
            message = getString(R.string.dialog_waf_error_message)
            cancelable = false
            positiveText = getString(R.string.common_close)
            positiveListener = { _, _ ->
                onClick?.invoke()
            }
        }
        .show()
}

/**
 * If a fragment with this tag already exists, the new dialog is dropped without being shown.
 */
private fun FragmentManager.showDialogFragment(dialog: DialogFragment, tag: String) {
    val fragment = findFragmentByTag(tag)

    if (fragment == null) {
        dialog.show(this, tag)
    }
}

/**
 * Passing true hands brightness back to the system setting; passing false forces full brightness.
 */
fun FragmentActivity.setBrightnessOverride(default: Boolean) {
    val attributes = window.attributes
    attributes.screenBrightness = if (default) {
        WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
    } else {
        WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
    }
    // Assigning the attributes back is what makes the window apply the change.
    window.attributes = attributes
}

// The helpers above under the names that Java and Kotlin callers give them.
object UiUtils {
    @JvmStatic fun setStatusBarLight(activity: Activity) = activity.setStatusBarLight()
    @JvmStatic fun sendEventFromFragment(fragment: Fragment, event: TrackingEvent) = fragment.sendEventFromFragment(event)
    @JvmStatic fun sendEventFromActivity(activity: FragmentActivity, event: TrackingEvent) = activity.sendEventFromActivity(event)
    /**
     * Same as sendEventFromActivity.
     */
    @JvmStatic fun logEvent(activity: FragmentActivity, event: TrackingEvent) = activity.sendEventFromActivity(event)
    /**
     * Same as sendEventFromFragment.
     */
    @JvmStatic fun logFragmentEvent(fragment: Fragment, event: TrackingEvent) = fragment.sendEventFromFragment(event)
    @JvmStatic fun hideKeyboard(activity: Activity) = activity.hideKeyboard()
    @JvmStatic fun openUriInPackage(activity: Activity, uri: String, packageName: String?) = activity.openUriInPackage(uri, packageName)
    /**
     * Same as openUriInPackage.
     */
    @JvmStatic fun openUrl(activity: Activity, uri: String, packageName: String?) = activity.openUriInPackage(uri, packageName)
    @JvmStatic fun openUrlFromFragment(fragment: Fragment, url: String) = fragment.openUrlFromFragment(url)
    @JvmStatic fun showWafErrorDialogFromActivity(activity: FragmentActivity) = activity.showWafErrorDialogFromActivity()
    @JvmStatic fun showDialogFragment(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String) = fragmentManager.showDialogFragment(dialog, tag)
    /**
     * Same as showDialogFragment.
     */
    @JvmStatic fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String) = fragmentManager.showDialogFragment(dialog, tag)
    /**
     * This uses the same tag check but commits with commitAllowingStateLoss, so it does not throw
     * after the host's state is saved. The dialog may be lost when that state is restored.
     */
    @JvmStatic fun showDialogFragmentAllowingStateLoss(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String) {
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
        }
    }
    /**
     * Sets the brightness override, where true means the system default.
     */
    @JvmStatic fun setActivityState(activity: FragmentActivity, default: Boolean) = activity.setBrightnessOverride(default)
}
