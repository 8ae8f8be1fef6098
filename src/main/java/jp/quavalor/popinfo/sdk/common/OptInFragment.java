/*
 * Runs the SDK's opt-in sequence on top of an activity. A headless fragment, added under the tag
 * "DialogV23Fragment" by attachTo, makes the runtime permission requests and receives their
 * results, while the nested OptInDialogFragment shows the agreement, push and background-location
 * dialogs under the tag "popinfo_optin_dialog". Each step is chosen by an integer code: -1 ends
 * the sequence, 0, 1 and 4 pick a dialog, 2 requests the notification permission on apps targeting
 * Tiramisu or later, and 3 requests location permissions. Progress is stored as boolean prefs, and
 * the next code is recomputed from those prefs after each answer. The activity and the
 * requestShowing flag are static and shared by every instance, so onAttach must have run before
 * any static step reads the activity, and the flag is carried through saved state so a recreated
 * fragment does not show a dialog over an open permission prompt.
 */
package jp.quavalor.popinfo.sdk.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.quavalor.popinfo.sdk.device.TriggerManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoManager;

/**
 *  オプトインダイアログ表示・権限リクエスト用フラグメント
 */
@TargetApi(Build.VERSION_CODES.M)
public final class OptInFragment extends Fragment {

    /**リクエスト表示フラグ*/
    private static boolean requestShowing = false;

    /**現在のアクティビティインスタンス*/
    private static Activity currentActivity;

    /**
     * Static so the static helpers and the nested dialog fragment can reach the activity; only
     * onAttach sets it, and nothing in this class clears it.
     */
    private void setActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     *  フラグメントをデタッチ
     * @param fragmentTag
     */
    private static void detachFragment(
            String fragmentTag) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        Fragment optInFragment;
        FragmentManager fragmentManager = activity.getFragmentManager();
        optInFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (optInFragment != null) {
            fragmentManager.beginTransaction()
                    .detach(optInFragment).commit();
        }
    }

    private void setRequestShowing(boolean flag) {
        requestShowing = flag;
    }

    /**
     * 次のオプトインへ進む
     * @param rc
     */
    public static void optInNext(int rc) {
        // Used by dialog buttons and permission results to move to step rc; the dialog that
        // answered is removed first, see showNextOptIn.
        showNextOptIn(rc);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PLog.i("[OPTIN] onCreate()");
        // onAttach has just cleared requestShowing, so without this saved value a recreated
        // fragment would forget that a permission prompt is pending.
        if (savedInstanceState != null) {
            setRequestShowing(savedInstanceState.getBoolean("request_showing"));
            PLog.d("[OPTIN] restore data: request_showing=" + requestShowing);
        }
        // Shows the next needed step only when no permission request is outstanding; otherwise the
        // result callback continues the sequence.
        if (!requestShowing) showOptInDialog2();
    }

    /**
     * Null until the fragment has attached; the permission request methods dereference it
     * directly, so they require attachTo and onAttach to have run first.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * バックグラウンド位置情報権限のリクエスト
     */
    public static void requestBackgroundLocation() {
        requestBackgroundLocationPermission();
    }

    /**
     * 位置情報の許諾を反映
     */
    public static void acceptLocation() {
        applyLocationAgreement();
    }

    /**
     * アプリ位置情報権限リクエスト
     */
    public static void requestLocationPermission() {
        requestLocationPermissions();
    }

    /**
     * @param rc
     */
    private static void showNextOptIn(int rc) {
        PLog.i("[OPTIN] optInNext: " + rc);
        // Removes the dialog that answered, so the next one can be shown under the same tag.
        removeFragment("popinfo_optin_dialog");
        // A fresh dialog fragment carries the next step; showOptInDialog3 decides which codes
        // become permission requests or finish instead of showing a dialog.
        new OptInDialogFragment().showOptInDialog3(rc);
    }

    /**
     * @param tag
     */
    private static void removeFragment(String tag) {
        Activity activity = getCurrentActivity();
        // Before any activity has attached this is a no-op.
        if (activity == null) {
            return;
        }
        Fragment container;
        FragmentManager fragmentManager
                = activity.getFragmentManager();
        container = fragmentManager.findFragmentByTag(tag);
        if (container != null) {
            fragmentManager.beginTransaction()
                    .remove(container).commit();
        }
    }

    private void clearRequestShowing() {
        requestShowing = false;
    }

    /**
     * プッシュ通知の許諾を反映
     */
    private static void applyPushAgreement() {
        // Records the push agreement and opt-in whether the notification permission was granted or
        // not; the grant itself was stored by the caller.
        PopinfoPrefs.putBooleanPref(
                getCurrentActivity(),
                "popinfo_agreement_push",
                true);
        PopinfoPrefs.putBooleanPref(
                getCurrentActivity(),
                "popinfo_optin_push",
                true);
        // If the location dialog is still due, continues with code 3, the location permission
        // request; otherwise code -1 ends the sequence with the opt-in-ended callback and a status
        // check.
        if (PopinfoPrefs.shouldShowLocationDialog(getCurrentActivity())) {
            optInNext(3);
        } else {
            new OptInDialogFragment().showOptInDialog3(-1);
        }
    }

    /**
     * 位置情報の許諾を反映
     */
    private static void applyLocationAgreement() {
        // build prefs flags
        PopinfoPrefs.putBooleanPref(
                getCurrentActivity(),
                "popinfo_agreement_location",
                true);
        PopinfoPrefs.putBooleanPref(
                getCurrentActivity(),
                "popinfo_optin_location",
                true);
        // Bluetooth flags are stored only when PopinfoUtils2.requiresExactLocationCheck holds, the
        // same condition that adds BLUETOOTH_SCAN to the request in requestLocationPermissions.
        if (PopinfoUtils2.requiresExactLocationCheck(getCurrentActivity())) {
            PopinfoPrefs.putBooleanPref(
                    getCurrentActivity(),
                    "popinfo_agreement_bluetooth",
                    true);
            PopinfoPrefs.putBooleanPref(
                    getCurrentActivity(),
                    "popinfo_optin_bluetooth",
                    true);
        }
        // Triggers are refreshed only when location is enabled in prefs; the agreement flags above
        // are stored even after a denial.
        if (PopinfoPrefs.isLocationEnabled(getCurrentActivity())) {
            TriggerManager.updateTriggerList2(getCurrentActivity());
        }

        // callback
        PopinfoCallbackDispatcher.dispatchOptInEnded(getCurrentActivity());

        // Terminal step for the location permission results and the background dialog's negative
        // button; no further step is started from here.
        PopinfoManager.checkStatus((Context) getCurrentActivity());
    }

    /**
     * バックグラウンド位置情報権限のリクエスト
     */
    private static void requestBackgroundLocationPermission() {
        PLog.i("[OPTIN] requestPermissionBackgroundLocation");
        // Asks only for background location, with request code 2; that result skips the foreground
        // loop in onRequestPermissionsResult and goes straight to applyLocationAgreement.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        String[] perms = permissions.toArray(new String[permissions.size()]);
        // The request goes through the headless fragment so its onRequestPermissionsResult gets
        // the answer; the lookup result is dereferenced directly, so attachTo must already have
        // added it.
        Fragment optInFragment = getCurrentActivity()
                .getFragmentManager()
                .findFragmentByTag("DialogV23Fragment");
        optInFragment.requestPermissions(
                perms,
                2);
    }

    /**
     * アプリ位置情報権限リクエスト
     */
    private static void requestLocationPermissions() {
        PLog.i("[OPTIN] requestPermissionLocation");
        // Set before the request so that, if the activity is recreated while the system prompt is
        // up, onSaveInstanceState stores true and onCreate does not show a dialog over the prompt.
        requestShowing = true;
        List<String> permissions = new ArrayList<>();
        // location permissions
        if (!PopinfoPrefs.getBooleanPrefOrFalse(
                getCurrentActivity(),
                "popinfo_agreement_location")) {
            // Foreground location is requested only until the location agreement has been
            // recorded; later calls add only background or Bluetooth permissions.
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            // request approximate location in addition
            if (PopinfoUtils2.isApiAtLeastS()) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        // android Q, or R+ with an older target: request location in background
        final int version = Build.VERSION.SDK_INT;
        // Background location joins this request on Q, or on R and later when the app targets
        // below R; apps targeting R or later can instead reach it through the background dialog
        // (code 4) and request code 2. Example: on API 30 with target 29 the list is FINE_LOCATION
        // and BACKGROUND_LOCATION, since COARSE_LOCATION is added only from S.
        if (version == Build.VERSION_CODES.Q
                || (version >= Build.VERSION_CODES.R
                    && PopinfoUtils2.getTargetSdkVersion(getCurrentActivity()) < Build.VERSION_CODES.R)) {
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        // additional bluetooth permission
        if (PopinfoUtils2.requiresExactLocationCheck(getCurrentActivity())) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        String[] perms = permissions.toArray(new String[permissions.size()]);
        Fragment optInFragment = getCurrentActivity()
                .getFragmentManager()
                .findFragmentByTag("DialogV23Fragment");
        // Request code 1 routes the result into the foreground-location loop of
        // onRequestPermissionsResult.
        optInFragment.requestPermissions(
                perms, 1);
    }

    /**
     * アプリ通知権限リクエスト
     */
    public static void requestNotificationPermission() {
        // Flagged for the same reason as the location request; request code 3 sends the answer to
        // the notification branch, which stores the push setting and continues through
        // applyPushAgreement.
        requestShowing = true;
        Fragment optInFragment = getCurrentActivity()
                .getFragmentManager()
                .findFragmentByTag("DialogV23Fragment");
        optInFragment.requestPermissions(
                new String[] {
                        Manifest.permission.POST_NOTIFICATIONS
                },
                3);
    }

    /**
     * フラグメントアタッチ
     * @param activity
     */
    public void attachTo(Activity activity) {
        if (activity == null) return;
        FragmentManager fragmentManager
                = activity.getFragmentManager();
        // Adds the fragment only when none is registered under the tag, so repeated calls keep a
        // single instance owning the permission requests.
        if (fragmentManager.findFragmentByTag("DialogV23Fragment")
                == null) {
            fragmentManager.beginTransaction()
                    .add(this, "DialogV23Fragment").commit();
        }
    }

    /**
     * 表示ダイアログ消去
     */
    public void dismissDialogs() {
        PLog.i("[OPTIN] endTransaction()");
        // Detaches, then removes, both the open dialog and the headless fragment; each helper
        // skips a tag it cannot find or a missing activity.
        detachFragment("popinfo_optin_dialog");
        detachFragment("DialogV23Fragment");
        removeFragment("popinfo_optin_dialog");
        removeFragment("DialogV23Fragment");
    }

    /**
     * 必要なオプトインダイアログ表示
     */
    public void showOptInDialog2() {
        // Starts at whatever step the stored prefs call for; does nothing if an opt-in dialog is
        // already registered.
        new OptInDialogFragment().showIfNeeded();
    }

    /**
     * @see Fragment#onAttach(Context)
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PLog.i("[OPTIN] onAttach(Context context)");
        // Cleared on every attach; onCreate, which runs after onAttach, restores it from saved
        // state when the fragment is recreated.
        clearRequestShowing();
        // Only an Activity context replaces the shared activity; any other context leaves the
        // previous one in place.
        if (context instanceof Activity) {
            setActivity((Activity) context);
        }
    }

    /**
     * @see Fragment#onDetach()
     */
    @Override
    public void onDetach() {
        super.onDetach();
        PLog.i("[OPTIN] onDetach()");
    }

    /**
     * @see Fragment#onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        PLog.i("[OPTIN] onRequestPermissionsResult()");
        boolean granted = false;
        // Request code 3 is the notification permission: an empty result array, as delivered for
        // an interrupted request, counts as denied and turns push off, and the sequence moves on
        // either way.
        if (requestCode == 3) {
            // 通知パーミッション
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PopinfoPrefs.setEnabled(getCurrentActivity(), true);
            } else {
                PopinfoPrefs.setEnabled(getCurrentActivity(), false);
            }
            applyPushAgreement();
        } else {
            // 位置情報権限パーミッション
            if (requestCode == 1) {
                // Walks the requested permissions up to the length of the results and reacts only
                // to fine or coarse location entries.
                for (int i = 0; i < permissions.length; i++) {
                    if (i >= grantResults.length) {
                        break;
                    }
                    String perm = permissions[i];
                    if (perm.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                            || perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // Location is switched on in prefs only before the location agreement
                            // exists, so a later grant leaves the stored setting as it is.
                            if (!PopinfoPrefs.getBooleanPrefOrFalse(
                                    getCurrentActivity(),
                                    "popinfo_agreement_location")) {
                                PopinfoPrefs.setLocationEnabled(
                                        getCurrentActivity(),
                                        true);
                            }
                            granted = true;
                        }
                        // After any foreground grant, an app targeting R or later that does not
                        // skip background init moves to the background dialog (code 4) when
                        // PopinfoUtils2.hasBackgroundLocationPermission holds, returning before
                        // applyLocationAgreement so the sequence stays open. Example: FINE granted
                        // and COARSE denied sets granted at index 0 and branches here at once.
                        if (granted
                                && PopinfoUtils2.targetsROrLater(
                                        getCurrentActivity())
                                && !PopinfoMetaData.skipBackgroundLocationInit(
                                        getCurrentActivity())
                                && PopinfoUtils2.hasBackgroundLocationPermission(
                                        getCurrentActivity())) {
                            optInNext(4);
                            // The request has been answered, so the flag is cleared before the
                            // next dialog shows.
                            requestShowing = false;
                            return;
                        }
                    }
                }
            }
            // Reached for request code 2, for code 1 with no foreground grant, and for code 1 when
            // the background branch does not apply; each ends the sequence through
            // applyLocationAgreement.
            PLog.d("[OPTIN] location app permission: "
                    + requestCode + "," + granted);
            applyLocationAgreement();
        }
    }

    /**
     * @see Fragment#onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        PLog.i("[OPTIN] onSaveInstanceState()");
        PLog.d("[OPTIN] save data: request_showing=" + requestShowing);
        // Lets a recreated fragment know that a permission prompt was open, see onCreate.
        saveState.putBoolean("request_showing", requestShowing);
    }

    /**
     *  オプトインダイアログ
     */
    public static class OptInDialogFragment extends DialogFragment {

        /**
         * @return 次に表示するオプトインのリクエストコード
         */
        private int resolveRequestCode() {
            int rc = -1;
            // A pending push agreement comes first: code 2 on apps targeting Tiramisu or later,
            // code 1, the push dialog, otherwise; failing that, code 3 when the location dialog is
            // still due. Example: push not yet agreed and target Tiramisu gives 2.
            if (isAgreementPending()) {
                rc = PopinfoUtils2.targetsTiramisuOrLater(getCurrentActivity()) ?
                        2 :
                        1;
            } else
            if (isPushOptedIn()) {
                rc = 3;
            }
            return rc;
        }

        /**
         * @param dialogFragment
         * @return
         */
        public static int requestCodeOf(OptInDialogFragment dialogFragment) {
            // Lets button listeners recompute the next step from the prefs they have just written.
            return dialogFragment.resolveRequestCode();
        }

        /**
         * The code travels in the arguments so onCreateDialog can pick the dialog, including after
         * the framework recreates the fragment.
         */
        private Bundle createArguments(int optInRequestCode) {
            Bundle arguments = new Bundle();
            arguments.putInt(
                    "request_code",
                    optInRequestCode);
            return arguments;
        }

        /**
         * @return
         */
        private boolean shouldSkipLocation() {
            // skip_agreement_initがdisabled, 且つ 位置情報有効, 且つ 位置情報許諾済みでない
            return   !PopinfoMetaData.skipAgreementInit(getCurrentActivity())
                    && PopinfoMetaData.usesLocation(getCurrentActivity())
                    && !PopinfoPrefs.getBooleanPrefOrFalse(
                    getCurrentActivity(), "popinfo_agreement_location");
        }

        private boolean isPushOptedIn() {
            return PopinfoPrefs.shouldShowLocationDialog(getCurrentActivity());
        }

        private boolean isAgreementPending() {
            return PopinfoPrefs.shouldShowPushDialog(getCurrentActivity());
        }

        private void requestLocationStep() {
            requestLocationPermission();
        }

        /**
         * プッシュ通知許可ダイアログ作成
         * @return
         */
        private Dialog createPushDialog() {
            String popupKey1 = "popinfo_init_push_message";
            String popupKey2 = "popinfo_init_push_message_no_popup";
            String key = popupKey2;
            // The popup wording is used only when both the popup pref is on and the manifest
            // allows popups; for example pref true with usesPopup false ends on the no-popup key.
            if (PopinfoPrefs.getBooleanPrefOrFalse(
                    getCurrentActivity(),
                    "popinfo_popup_enabled")) {
                key = popupKey1;
            }
            if (!PopinfoMetaData.usesPopup(getCurrentActivity())) {
                key = popupKey2;
            }

            DialogInterface.OnClickListener listener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Both buttons share this listener: id -1 is
                            // DialogInterface.BUTTON_POSITIVE, so OK enables push and the
                            // don't-allow button disables it, while the agreement is recorded
                            // either way.
                            PopinfoPrefs.setEnabled(getCurrentActivity(), (id == -1));
                            PopinfoPrefs.putBooleanPref(getCurrentActivity(), "popinfo_agreement_push", true);
                            PopinfoPrefs.putBooleanPref(getCurrentActivity(), "popinfo_optin_push", true);
                            // The next step is recomputed from the prefs written above rather than
                            // passed in.
                            optInNext(requestCodeOf(OptInDialogFragment.this));
                        }
                    };
            // The title and the don't-allow label are resources looked up by name; the message is
            // formatted with the app's label.
            return new AlertDialog.Builder(getCurrentActivity())
                    .setTitle(PopinfoUtils2.getResourceId(
                            getCurrentActivity(),
                            "popinfo_init_push_title",
                            "string"))
                    .setMessage(PopinfoUtils2.getFormattedString(
                            getCurrentActivity(),
                            key,
                            new Object[]{PopinfoUtils2.getAppLabel(getCurrentActivity())}))
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(
                            PopinfoUtils2.getStringResource(getCurrentActivity(),"popinfo_init_dont_allow"),
                            listener)
                    .create();
        }

        /**
         * @param nextCode
         */
        public void showOptInDialog3(int nextCode) {
            PLog.i("[OPTIN] showOptInDialog(): requestCode=" + nextCode);
            // -1 shows nothing and closes the sequence with the opt-in-ended callback and a status
            // check.
            if (nextCode == -1) {
                PopinfoCallbackDispatcher.dispatchOptInEnded(getCurrentActivity());
                PopinfoManager.checkStatus((Context) getCurrentActivity());
                return;
            }
            // Codes 2 and 3 become permission requests through the headless fragment rather than
            // dialogs; code 2 only for apps targeting Tiramisu or later.
            if (PopinfoUtils2.targetsTiramisuOrLater(getCurrentActivity())
                    && (nextCode == 2)) {
                requestNotificationPermission();
                return;
            }
            else
            if (nextCode == 3) {
                requestLocationStep();
                return;
            }
            // Any other code, normally 0, 1 or 4, is shown as a dialog whose content
            // onCreateDialog picks from these arguments.
            Bundle args = createArguments(nextCode);
            setArguments(args);
            // Cancelability follows the POPINFO_OPTIN_CANCELABLE manifest flag, false when absent.
            setCancelable(PopinfoMetaData.getMetaFlag(
                    getCurrentActivity(), "POPINFO_OPTIN_CANCELABLE"));
            // Uses the tag that showIfNeeded checks and showNextOptIn removes.
            show(getCurrentActivity().getFragmentManager(), "popinfo_optin_dialog");
        }

        /**
         * インフォメーションダイアログ作成
         * @return
         */
        public Dialog createAgreementDialog() {

            // Building this dialog signals the start of the opt-in to callback listeners.
            PopinfoCallbackDispatcher.dispatchOptInStarted(getCurrentActivity());

            String message;
            String title = "popinfo_information";
            // The analytics wording is chosen when analytics is enabled in prefs.
            if (PopinfoPrefs.isAnalyticsEnabled(getCurrentActivity())) {
                message = "popinfo_init_agreement_message_analytics";
            } else {
                message = "popinfo_init_agreement_message";
            }

            return new AlertDialog.Builder(getCurrentActivity())
                    .setTitle(PopinfoUtils2.getResourceId(
                            getCurrentActivity(), title, "string"))
                    .setMessage(PopinfoUtils2.getResourceId(
                            getCurrentActivity(), message, "string"))
                    .setPositiveButton(
                            android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    // Records only that the information was shown; the next step
                                    // is then recomputed from the prefs.
                                    PopinfoPrefs.putBooleanPref(
                                            getCurrentActivity(), "popinfo_optin_information", true);
                                    optInNext(requestCodeOf(OptInDialogFragment.this));
                                }
                            })
                    .create();
        }

        /**
         * バックグラウンド位置情報取得許可ダイアログ
         *
         * @return 作成したダイアログ
         */
        public Dialog createBackgroundDialog() {
            // The layout and its button ids are looked up by name; the positive button must exist
            // because its view is used directly, while the negative one is optional.
            int layoutId = PopinfoUtils2.getResourceId(
                    getCurrentActivity(), "popinfo_background_location_dialog", "layout");
            LayoutInflater inflater
                    = (LayoutInflater) getCurrentActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View Layout = inflater.inflate(layoutId, null);
            Layout.findViewById(PopinfoUtils2.getResourceId(
                                getCurrentActivity(),
                                "popinfo_background_location_positive",
                                "id"))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDialog().dismiss();
                            // Positive: asks for background location with request code 2, whose
                            // result ends the sequence.
                            OptInFragment.requestBackgroundLocation();
                        }
                    });
            int negative = PopinfoUtils2.getResourceId(
                    getCurrentActivity(),
                    "popinfo_background_location_negative",
                    "id");
            // A zero id is treated as no negative button in the layout.
            if (negative != 0) {
                Layout.findViewById(negative)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getDialog().dismiss();
                                // Negative: keeps foreground location and ends the sequence
                                // without requesting background access.
                                acceptLocation();
                            }
                        });
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
            builder.setView(Layout);
            return builder.create();
        }

        /**
         * 表示中でなければ次のオプトインを表示
         */
        public void showIfNeeded() {
            // Returns while an opt-in dialog is registered, so repeated onCreate calls do not
            // stack dialogs.
            if (getCurrentActivity().getFragmentManager().findFragmentByTag("popinfo_optin_dialog")
                    != null) {
                return;
            }
            int rc = resolveRequestCode();
            // Replaces the computed step with 0, the agreement dialog, when agreement init is not
            // skipped, the app uses a location source and location is not yet agreed; that
            // dialog's OK button then recomputes the step.
            if (shouldSkipLocation()) {
                rc = 0;
            }
            showOptInDialog3(rc);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            PLog.i("[OPTIN] onAttach():DialogFragment");
        }

        /**
         * @see DialogFragment#onCreateDialog(Bundle)
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = null;
            PLog.i("[OPTIN] onCreateDialog():DialogFragment");
            Bundle args = getArguments();
            // showOptInDialog3 sets these arguments before each show, so they are present here.
            int rc = args.getInt("request_code");
            // Codes without a case, such as 2, 3 and -1, are normally handled in showOptInDialog3;
            // any other value leaves dialog null.
            switch (rc) {
                case 0:
                    dialog = createAgreementDialog();
                    break;
                case 1:
                    dialog = createPushDialog();
                    break;
                case 4:
                    dialog = createBackgroundDialog();
                    break;
            }
            return dialog;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            PLog.i("[OPTIN] onDetach():DialogFragment");
        }

    }

}
