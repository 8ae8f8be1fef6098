/*
 * Drives the SDK's opt-in flow through a headless Fragment and a nested DialogFragment.
 * showDialog2 stores a dialog code and adds the fragment under the tag "Optional_Fragment_<code>".
 * Its onCreate then either asks the system for permissions or shows an OptinDialogFragment under
 * "Optional_Dialog_<code>". Dialog codes are 0 agreement, 1 push, 2 location, 3 background
 * location and 4 segment. Permission results return to onRequestPermissionsResult, which stores
 * the opt-in preferences, dispatches callbacks and calls endTransaction to detach and remove both
 * fragments and clear the shared activity. The static methods depend on currentActivity, which
 * onAttach sets, and on the fragment for the expected code still being attached.
 */
package jp.quavalor.popinfo.sdk.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import jp.quavalor.popinfo.sdk.PopinfoUiUtils;
import jp.quavalor.popinfo.sdk.device.TriggerManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoManager;

@TargetApi(23)
public class PermissionDialogFragment extends Fragment {
    /**
     * Shared by every static helper and by the nested dialog; set in onAttach and reset to null by
     * endTransaction.
     */
    private static Activity currentActivity;
    /**
     * Dialog code chosen by showDialog2 before the fragment is added; a fragment recreated through
     * the no-argument constructor keeps -1 and onCreate does nothing.
     */
    private int requestCode = -1;

    public PermissionDialogFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PLog.i("[DIALOG] onCreate : " + this.requestCode);
        if (this.requestCode != -1) {
            // Location (code 2) has no explanatory dialog and goes straight to the system
            // permission request.
            if (this.requestCode == 2) {
                requestLocationPermission();
            } else {
                OptinDialogFragment fragment;
                if (this.requestCode == 1) {
                    // For push (code 1), apps targeting Tiramisu or later use the system
                    // notification permission instead of the custom dialog.
                    if (!PopinfoUtils2.targetsTiramisuOrLater(currentActivity)) {
                        fragment = new OptinDialogFragment();
                    } else {
                        requestNotificationPermission();
                        return;
                    }
                } else {
                    fragment = new OptinDialogFragment();
                }

                fragment.showDialogIfNotShown(this.requestCode);
            }
        }

    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getDialogTag(int requestCode) {
        return buildDialogTag(requestCode);
    }

    private static void detachFragment(String tag) {
        if (currentActivity != null) {
            FragmentManager manager = currentActivity.getFragmentManager();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                manager.beginTransaction().detach(fragment).commit();
            }
        }

    }

    /**
     * Also used by the background-location dialog's negative button to finish the flow with
     * foreground location only.
     */
    public static void onLocationPermissionGranted() {
        grantLocationPermission();
    }

    private void addFragment(Activity activity) {
        if (activity != null) {
            FragmentManager manager = activity.getFragmentManager();
            // The tag lookup keeps a second fragment for the same code from being added while one
            // is still attached.
            Fragment previousFragment = manager.findFragmentByTag(buildFragmentTag(this.requestCode));
            if (previousFragment == null) {
                manager.beginTransaction().add(this, buildFragmentTag(this.requestCode)).commit();
            }
        }

    }

    private void setActivity(Activity activity) {
        currentActivity = activity;
    }

    private static void removeFragment(String tag) {
        if (currentActivity != null) {
            FragmentManager manager = currentActivity.getFragmentManager();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                manager.beginTransaction().remove(fragment).commit();
            }
        }

    }

    /**
     * Both tags are detached and then removed, for the dialog and for the host fragment of this
     * code, before the shared activity is cleared.
     */
    private static void endTransaction(int requestCode) {
        PLog.i("[DIALOG] endTransaction");
        detachFragment(buildDialogTag(requestCode));
        detachFragment(buildFragmentTag(requestCode));
        removeFragment(buildDialogTag(requestCode));
        removeFragment(buildFragmentTag(requestCode));
        currentActivity = null;
    }

    private static String buildDialogTag(int requestCode) {
        return String.format("Optional_Dialog_%s", requestCode);
    }

    private static String buildFragmentTag(int requestCode) {
        return String.format("Optional_Fragment_%s", requestCode);
    }

    private static void requestLocationPermission() {
        PLog.i("[DIALOG] requestPermissionLocation");
        ArrayList<String> permissions = new ArrayList();
        // Fine location (plus coarse when isApiAtLeastS reports true) is requested only if
        // location opt-in has not been recorded yet.
        if (!PopinfoPrefs.getBooleanPrefOrFalse(currentActivity, "popinfo_optin_location")) {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
            if (PopinfoUtils2.isApiAtLeastS()) {
                permissions.add("android.permission.ACCESS_COARSE_LOCATION");
            }
        }

        // On API 29 background location is requested together with foreground location; on API 30
        // or later, only when the app targets below 30.
        if (Build.VERSION.SDK_INT == 29) {
            permissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        } else if (Build.VERSION.SDK_INT >= 30 && PopinfoUtils2.getTargetSdkVersion(currentActivity) < 30) {
            permissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }

        if (PopinfoUtils2.requiresExactLocationCheck(currentActivity)) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
        }

        // The request goes through the code-2 host fragment with permission request code 1, so its
        // result arrives at that fragment's onRequestPermissionsResult.
        String[] checkPermissions = (String[])permissions.toArray(new String[permissions.size()]);
        Fragment findFragmentByTag = currentActivity.getFragmentManager().findFragmentByTag(buildFragmentTag(2));
        findFragmentByTag.requestPermissions(checkPermissions, 1);
    }

    /**
     * Runs after any location result, granted or not: it sends the user status, refreshes triggers
     * when location is enabled, marks location (and Bluetooth when requiresExactLocationCheck
     * holds) as opted in, notifies the callback and tears down dialog codes 2 and 3.
     */
    private static void grantLocationPermission() {
        PLog.i("[DIALOG] locationPermissionResultAction");
        PopinfoUtils2.startServiceWithAction(currentActivity, "jp.quavalor.popinfo.sdk.action.SEND_USER_STATUS");
        if (PopinfoPrefs.isLocationEnabled(currentActivity)) {
            TriggerManager.updateTriggerList2(currentActivity);
        }

        PopinfoPrefs.putBooleanPref(currentActivity, "popinfo_optin_location", true);
        if (PopinfoUtils2.requiresExactLocationCheck(currentActivity)) {
            PopinfoPrefs.putBooleanPref(currentActivity, "popinfo_optin_bluetooth", true);
        }

        PopinfoCallbackDispatcher.dispatchLocationOptInEnded(currentActivity);
        endTransaction(2);
        endTransaction(3);
    }

    /**
     * Uses permission request code 2, which onRequestPermissionsResult passes straight to
     * grantLocationPermission.
     */
    private static void requestBackgroundLocationPermission() {
        PLog.i("[DIALOG] requestPermissionBackgroundLocation");
        ArrayList<String> permissions = new ArrayList();
        permissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        String[] checkPermissions = (String[])permissions.toArray(new String[permissions.size()]);
        Fragment findFragmentByTag = currentActivity.getFragmentManager().findFragmentByTag(buildFragmentTag(2));
        findFragmentByTag.requestPermissions(checkPermissions, 2);
    }

    /**
     * Requires the code-1 host fragment to be attached; its result comes back with permission
     * request code 3.
     */
    public static void requestNotificationPermission() {
        Fragment findFragmentByTag = currentActivity.getFragmentManager().findFragmentByTag(buildFragmentTag(1));
        findFragmentByTag.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 3);
    }

    public static void requestBackgroundLocation() {
        requestBackgroundLocationPermission();
    }

    public static void endDialog(int requestCode) {
        endTransaction(requestCode);
    }

    public void showDialog2(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        this.addFragment(activity);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        PLog.i("[DIALOG] onAttach");
        if (context instanceof Activity) {
            this.setActivity((Activity)context);
        }

    }

    public void onDetach() {
        super.onDetach();
        PLog.i("[DIALOG] onDetach()");
    }

    /**
     * The requestCode here is the permission request code, not the dialog code: 1 is foreground
     * location, 2 is background location and 3 is notifications.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PLog.i("[DIALOG] onRequestPermissionsResult()");
        int index;

        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; the result only changes the
        // enabled state for Tiramisu targets, but push and agreement are marked as opted in either
        // way.
        if (requestCode == 3) {
            if (PopinfoUtils2.targetsTiramisuOrLater(currentActivity)) {
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    PopinfoPrefs.setEnabled(currentActivity, true);
                } else {
                    PopinfoPrefs.setEnabled(currentActivity, false);
                }
            }

            PopinfoPrefs.putBooleanPref(currentActivity, "popinfo_agreement_push", true);
            PopinfoPrefs.putBooleanPref(currentActivity, "popinfo_optin_push", true);
            PopinfoUtils2.startServiceWithAction(currentActivity, "jp.quavalor.popinfo.sdk.action.SEND_USER_STATUS");
            PopinfoManager.checkStatus((Context) currentActivity);
            PopinfoCallbackDispatcher.dispatchPushOptInEnded(currentActivity);
            endTransaction(1);
            return;
        } else if (requestCode == 1) {
            boolean hasPermission = false;
            int length = permissions.length;

            // Iteration stops at the shorter of the two arrays, so a shortened or empty
            // grantResults simply ends the loop.
            for (index = 0; index < length; ++index) {
                String permission = permissions[index];
                if (index >= grantResults.length) {
                    break;
                }

                if (permission.equals("android.permission.ACCESS_FINE_LOCATION") || permission.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                    if (grantResults[index] == 0) {
                        // The location-enabled setting is turned on only on the first opt-in, so a
                        // value already stored after an earlier opt-in is kept.
                        if (!PopinfoPrefs.getBooleanPrefOrFalse(currentActivity, "popinfo_optin_location")) {
                            PopinfoPrefs.setLocationEnabled(currentActivity, true);
                        }

                        hasPermission = true;
                    }

                    // Foreground location granted: ask for background location before finishing
                    if (hasPermission && PopinfoUtils2.targetsROrLater(currentActivity) && !PopinfoMetaData.skipBackgroundLocationInit(currentActivity) && PopinfoUtils2.hasBackgroundLocationPermission(currentActivity)) {
                        // Switching to dialog code 3 and returning skips grantLocationPermission;
                        // the flow then finishes from the background dialog's buttons instead.
                        this.requestCode = 3;
                        PermissionDialogFragment.OptinDialogFragment fragment = new PermissionDialogFragment.OptinDialogFragment();
                        fragment.showDialog3(this.requestCode);
                        return;
                    }
                }
            }
        }

        // Reached for background results (code 2), for location results that did not lead to the
        // background dialog, and for any other code.
        grantLocationPermission();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PLog.i("[DIALOG] onSaveInstanceState()");
    }

    public static class OptinDialogFragment extends DialogFragment {
        public OptinDialogFragment() {
        }

        /**
         * The dialog tag lookup prevents showing a second copy of the same dialog.
         */
        public void showDialogIfNotShown(int id) {
            PLog.i("[DIALOG] showDialog(): requestCode=" + id);
            FragmentManager manager = getCurrentActivity().getFragmentManager();
            Fragment fragment = manager.findFragmentByTag(getDialogTag(id));
            if (fragment != null) {
                return;
            }

            this.showDialog3(id);
        }

        public void showDialog3(int requestCode) {
            if (requestCode == -1) {
                endDialog(requestCode);
            } else {
                Bundle args = new Bundle();
                // The code is stored in the arguments rather than a field so that onCreateDialog
                // can read it again when the framework recreates the dialog.
                args.putInt("dialog_request_code", requestCode);
                this.setArguments(args);
                // The host app's manifest meta flag decides whether back or an outside tap can
                // dismiss the opt-in dialogs.
                this.setCancelable(PopinfoMetaData.getMetaFlag(getCurrentActivity(), "POPINFO_OPTIN_CANCELABLE"));
                this.show(getCurrentActivity().getFragmentManager(), getDialogTag(requestCode));
            }
        }

        public void onAttach(Activity activity) {
            super.onAttach(activity);
            PLog.i("[DIALOG] onAttach():DialogFragment");
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int requestCode = this.getArguments().getInt("dialog_request_code");
            PLog.i("[DIALOG] onCreateDialog():DialogFragment :" + requestCode);
            switch(requestCode) {
                case 0:
                    return this.createAgreementDialog();
                case 1:
                    return this.createPushDialog();
                case 3:
                    return this.createBackgroundLocationDialog();
                case 4:
                    return this.createSegmentDialog();
                default:
                    // Location (code 2) and unknown codes get no dialog.
                    return null;
            }
        }

        public Dialog createAgreementDialog() {
            String resourceName;
            // The agreement text gets the analytics variant when analytics is enabled; only the OK
            // button records the information opt-in.
            if (PopinfoPrefs.isAnalyticsEnabled(getCurrentActivity())) {
                resourceName = "popinfo_init_agreement_message_analytics";
            } else {
                resourceName = "popinfo_init_agreement_message";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
            AlertDialog alertDialog = builder.setTitle(PopinfoUtils2.getResourceId(getCurrentActivity(), "popinfo_information", "string")).setMessage(PopinfoUtils2.getResourceId(getCurrentActivity(), resourceName, "string")).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PopinfoPrefs.putBooleanPref(getCurrentActivity(), "popinfo_optin_information", true);
                    PopinfoCallbackDispatcher.dispatchInformationOptInEnded(getCurrentActivity());
                    endDialog(0);
                }
            }).create();
            return alertDialog;
        }

        public Dialog createPushDialog() {
            String messageResourceName;
            // The no-popup message is used when popups are disabled in preferences or when the
            // metadata says popups are not used at all.
            if (PopinfoPrefs.getBooleanPrefOrFalse(getCurrentActivity(), "popinfo_popup_enabled")) {
                messageResourceName = "popinfo_init_push_message";
            } else {
                messageResourceName = "popinfo_init_push_message_no_popup";
            }

            if (!PopinfoMetaData.usesPopup(getCurrentActivity())) {
                messageResourceName = "popinfo_init_push_message_no_popup";
            }

            // One listener serves both buttons: which == -1 is DialogInterface.BUTTON_POSITIVE and
            // enables push; either button records the push opt-in and ends dialog code 1.
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    boolean enabled = which == -1;
                    PopinfoPrefs.setEnabled(getCurrentActivity(), enabled);
                    PopinfoUtils2.startServiceWithAction(getCurrentActivity(), "jp.quavalor.popinfo.sdk.action.SEND_USER_STATUS");
                    PopinfoPrefs.putBooleanPref(getCurrentActivity(), "popinfo_optin_push", true);
                    PopinfoManager.checkStatus((Context) getCurrentActivity());
                    PopinfoCallbackDispatcher.dispatchPushOptInEnded(getCurrentActivity());
                    endDialog(1);
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
            AlertDialog alertDialog = builder.setTitle(PopinfoUtils2.getResourceId(getCurrentActivity(), "popinfo_init_push_title", "string")).setMessage(PopinfoUtils2.getFormattedString(getCurrentActivity(), messageResourceName, new Object[]{PopinfoUtils2.getAppLabel(getCurrentActivity())})).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(PopinfoUtils2.getStringResource(getCurrentActivity(), "popinfo_init_dont_allow"), clickListener).create();
            return alertDialog;
        }

        public Dialog createSegmentDialog() {
            // Both buttons end dialog code 4; only OK opens the segment settings screen.
            return (new AlertDialog.Builder(getCurrentActivity())).setTitle(PopinfoUtils2.getResourceId(getCurrentActivity(), "popinfo_init_segment_title", "string")).setMessage(PopinfoUtils2.getFormattedString(getCurrentActivity(), "popinfo_init_segment_message", new Object[]{PopinfoUtils2.getAppLabel(getCurrentActivity())})).setCancelable(PopinfoMetaData.getMetaFlag(getCurrentActivity(), "POPINFO_OPTIN_CANCELABLE")).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PopinfoUiUtils.showSegmentSettings(getCurrentActivity());
                    endDialog(4);
                }
            }).setNegativeButton(PopinfoUtils2.getResourceId(getCurrentActivity(), "popinfo_init_skip", "string"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    endDialog(4);
                }
            }).show();
        }

        public Dialog createBackgroundLocationDialog() {
            // The layout and view ids are looked up by name, so a host app can supply its own
            // popinfo_background_location_dialog layout.
            int dialogLayout = PopinfoUtils2.getResourceId(getCurrentActivity(), "popinfo_background_location_dialog", "layout");
            LayoutInflater inflater = (LayoutInflater)getCurrentActivity().getSystemService("layout_inflater");
            View backgroundLocationView = inflater.inflate(dialogLayout, null);
            View.OnClickListener buttonClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    Dialog dialog = PermissionDialogFragment.OptinDialogFragment.this.getDialog();
                    dialog.dismiss();
                    // Dismissing first, then requesting background permission, which returns as
                    // permission code 2 and finishes the flow.
                    PermissionDialogFragment.requestBackgroundLocation();
                }
            };
            View view1 = backgroundLocationView.findViewById(PopinfoUtils2.getResourceId(getCurrentActivity(), "popinfo_background_location_positive", "id"));
            view1.setOnClickListener(buttonClickListener);
            int id = PopinfoUtils2.getResourceId(getCurrentActivity(), "popinfo_background_location_negative", "id");
            // The negative button is optional in custom layouts
            if (id != 0) {
                View view2 = backgroundLocationView.findViewById(id);
                view2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Dialog dialog = PermissionDialogFragment.OptinDialogFragment.this.getDialog();
                        dialog.dismiss();
                        // Declining still finishes the location opt-in with only the foreground
                        // grant.
                        PermissionDialogFragment.onLocationPermissionGranted();
                    }
                });
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
            builder.setView(backgroundLocationView);
            return builder.create();
        }

        public void onDetach() {
            super.onDetach();
            PLog.i("[DIALOG] onDetach():DialogFragment");
        }
    }
}
