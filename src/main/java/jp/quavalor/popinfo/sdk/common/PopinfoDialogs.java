/*
 * Builds and shows every modal dialog of the popinfo SDK, chosen by an integer type code passed to
 * showDialog, which returns the shown dialog or null. Codes 0 to 2 form a consent chain: an
 * optional information agreement, then push consent, then location consent, each step calling
 * showDialog with the next code once its button is pressed or its check says it can be skipped.
 * Consent answers and "already asked" flags go into PopinfoPrefs, and progress is reported through
 * PopinfoCallbackDispatcher. Codes 15 to 18 show single consent or segment dialogs outside the
 * chain, and the rest are progress spinners, error alerts and a token viewer.
 */
package jp.quavalor.popinfo.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import jp.quavalor.popinfo.sdk.PopinfoUiUtils;
import jp.quavalor.popinfo.sdk.device.TriggerManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoManager;

/**
 * Has only static members; every dialog needs a live Activity, because each builder is given it as
 * the window context.
 */
public final class PopinfoDialogs {
    /**
     * Builds the dialog with create() rather than Builder.show() so the custom text field can be
     * attached with setView before show() is called at the end.
     */
    private static AlertDialog createTokenDialog(Activity activity) {
        TextView tokenField = new EditText(activity);
        // While privacy consent is pending, the stored id is shown instead of the one getPopinfoId
        // returns, so the field is filled during that period too.
        tokenField.setText(PopinfoPrefs.isPrivacyConsentPending(activity).booleanValue() ? PopinfoPrefs.getStoredPopinfoId(activity) : PopinfoPrefs.getPopinfoId(activity));
        // The hint appears only when the text set above is empty.
        tokenField.setHint(PopinfoUtils2.getResourceId(activity, "popinfo_about_no_token", "string"));

        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_about_token_title", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, "popinfo_about_token_message", "string"))
                .setPositiveButton(android.R.string.ok, null)
                .create();

        // The extra arguments are left, top, right and bottom spacing around the field: 8 on each
        // side and none above or below.
        dialog.setView(tokenField, 8, 0, 8, 0);
        dialog.show();
        return dialog;
    }

    /**
     * Maps a type code to one dialog and shows it at once; codes outside 0 to 18 show nothing and
     * return null. The result is the dialog on screen after the call, which for chained codes can
     * be a later step's dialog or null when every step is skipped.
     */
    public static AlertDialog showDialog(Activity activity, int dialogType) {
        try {
            // Codes 0 to 2 call each other through this method, so a skipped step re-enters it
            // recursively and the nested call catches its own window errors.
            switch (dialogType) {
                // Entry point of the consent flow; the agreement step falls through to code 1 when
                // it is not needed.
                case 0:
                    return showAgreementIfNeeded(activity);
                case 1:
                    return showPushConsentDialog(activity);
                case 2:
                    return showLocationConsentDialog(activity);
                case 3:
                    return showSegmentInitDialog(activity);
                case 4:
                    // ProgressDialog is a subclass of AlertDialog, so the spinner dialogs for
                    // codes 4, 5 and 9 fit the return type; the caller must dismiss them, as they
                    // have no buttons.
                    return ProgressDialog.show(activity, null, PopinfoUtils2.getStringResource(activity, "popinfo_receiving"));
                case 5:
                    return ProgressDialog.show(activity, null, PopinfoUtils2.getStringResource(activity, "popinfo_message_connecting"));
                case 6:
                    // Codes 6 and 7 show the same network error text, but 6 only closes itself
                    // while 7 is not cancelable and finishes the activity.
                    return showNetworkErrorAlert(activity);
                case 7:
                    return showNetworkErrorDialog(activity);
                case 8:
                    return showNotFoundDialog(activity);
                case 9:
                    return ProgressDialog.show(activity, null, PopinfoUtils2.getStringResource(activity, "popinfo_saving"));
                case 10:
                    return showSaveFailedDialog(activity);
                case 11:
                    return showNotRegisteredDialog(activity);
                case 12:
                    return createTokenDialog(activity);
                case 13:
                    return showWebViewErrorDialog(activity);
                case 14:
                    return showNotInitializedDialog(activity);
                case 15:
                    return showAgreementDialog(activity);
                case 16:
                    return showPushOptinDialog(activity);
                case 17:
                    return showLocationOptinDialog(activity);
                case 18:
                    return showSegmentSettingsDialog(activity);
                default:
                    return null;
            }
        } catch (WindowManager.BadTokenException e) {
            // The activity's window is no longer valid; no dialog is shown.
            return null;
        }
    }

    /**
     * Shows the information agreement for code 15 on its own; unlike the chained version it ends
     * the flow with dispatchInformationOptInEnded instead of going on to push consent.
     */
    private static AlertDialog showAgreementDialog(Activity activity) {
        // The analytics wording is chosen only when analytics is enabled in prefs; both branches
        // use the same title.
        String messageKey = PopinfoPrefs.isAnalyticsEnabled(activity)
                ? "popinfo_init_agreement_message_analytics"
                : "popinfo_init_agreement_message";

        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_information", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, messageKey, "string"))
                .setCancelable(PopinfoMetaData.getMetaFlag(activity, "POPINFO_OPTIN_CANCELABLE"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the information step as answered before the callback, so listeners
                        // already see the stored flag.
                        PopinfoPrefs.putBooleanPref(activity, "popinfo_optin_information", true);
                        PopinfoCallbackDispatcher.dispatchInformationOptInEnded(activity);
                    }
                }).show();
    }

    /**
     * First step of the consent chain for code 0. The agreement is shown only when the metadata
     * does not skip it and the app uses location; otherwise the flow goes straight to push
     * consent.
     */
    private static AlertDialog showAgreementIfNeeded(final Activity activity) {
        // Fires the start callback even when the agreement is skipped, so each code 0 call reports
        // one start.
        PopinfoCallbackDispatcher.dispatchOptInStarted(activity);
        if (!PopinfoMetaData.skipAgreementInit(activity) && PopinfoMetaData.usesLocation(activity)) {
            String messageKey = PopinfoPrefs.isAnalyticsEnabled(activity)
                    ? "popinfo_init_agreement_message_analytics"
                    : "popinfo_init_agreement_message";

            return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_information", "string"))
                    .setMessage(PopinfoUtils2.getResourceId(activity, messageKey, "string"))
                    .setCancelable(PopinfoMetaData.getMetaFlag(activity, "POPINFO_OPTIN_CANCELABLE"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PopinfoPrefs.putBooleanPref(activity, "popinfo_optin_information", true);
                            // Pressing OK records the agreement and opens push consent; if the
                            // dialog is cancelled instead, the chain stops here without reaching
                            // the end callback.
                            PopinfoDialogs.showDialog(activity, 1);
                        }
                    }).show();
        }

        return showDialog(activity, 1);
    }

    /**
     * Last step of the chain for code 2; both the skip path and each button press end with
     * dispatchOptInEnded followed by PopinfoManager.checkStatus, so the flow reports its end
     * exactly once per path.
     */
    private static AlertDialog showLocationConsentDialog(final Activity activity) {
        // When prefs say the location dialog is not needed, nothing is shown and null is returned,
        // so a chain that skips every step makes showDialog return null.
        if (!PopinfoPrefs.shouldShowLocationDialog(activity)) {
            PopinfoCallbackDispatcher.dispatchOptInEnded(activity);
            PopinfoManager.checkStatus((Context) activity);
            return null;
        }

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so OK enables location and "don't allow"
                // (BUTTON_NEGATIVE, -2) disables it.
                PopinfoPrefs.setLocationEnabled(activity, which == -1);
                // Both the agreement and opt-in flags are set whatever the answer, so later
                // shouldShow checks see the question as answered.
                PopinfoPrefs.putBooleanPref(activity, "popinfo_agreement_location", true);
                PopinfoPrefs.putBooleanPref(activity, "popinfo_optin_location", true);
                PopinfoCallbackDispatcher.dispatchOptInEnded(activity);
                // The trigger list is refreshed only after location is allowed.
                if (which == -1) {
                    TriggerManager.updateTriggerList2(activity);
                }
                PopinfoManager.checkStatus((Context) activity);
            }
        };

        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_init_location_title", "string"))
                .setMessage(PopinfoUtils2.getFormattedString(activity, "popinfo_init_location_message", new Object[] {PopinfoUtils2.getAppLabel(activity)}))
                .setCancelable(PopinfoMetaData.getMetaFlag(activity, "POPINFO_OPTIN_CANCELABLE"))
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(PopinfoUtils2.getStringResource(activity, "popinfo_init_dont_allow"), clickListener)
                .show();
    }

    /**
     * Second step of the chain for code 1; when prefs say it is not needed it passes control
     * straight to the location step.
     */
    private static AlertDialog showPushConsentDialog(final Activity activity) {
        if (!PopinfoPrefs.shouldShowPushDialog(activity)) {
            return showDialog(activity, 2);
        }

        // Picks the message with popups only when the popup pref is true, and the metadata check
        // below can still override it; for example, pref true but usesPopup false gives the
        // no-popup message.
        String messageKey = PopinfoPrefs.getBooleanPrefOrFalse(activity, "popinfo_popup_enabled")
                ? "popinfo_init_push_message"
                : "popinfo_init_push_message_no_popup";

        if (!PopinfoMetaData.usesPopup(activity)) {
            messageKey = "popinfo_init_push_message_no_popup";
        }

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the push answer, then marks push as both agreed and opted in before
                // moving on.
                PopinfoPrefs.setEnabled(activity, which == -1);
                PopinfoPrefs.putBooleanPref(activity, "popinfo_agreement_push", true);
                PopinfoPrefs.putBooleanPref(activity, "popinfo_optin_push", true);
                // Moving to the location step from inside the click handler keeps the order push
                // then location; the dialog returned by that call is dropped here.
                PopinfoDialogs.showDialog(activity, 2);
            }
        };

        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_init_push_title", "string"))
                .setMessage(PopinfoUtils2.getFormattedString(activity, messageKey, new Object[] {PopinfoUtils2.getAppLabel(activity)}))
                .setCancelable(PopinfoMetaData.getMetaFlag(activity, "POPINFO_OPTIN_CANCELABLE"))
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(PopinfoUtils2.getStringResource(activity, "popinfo_init_dont_allow"), clickListener)
                .show();
    }

    /**
     * Segment prompt for code 3: OK opens the segment settings screen and skip just closes the
     * dialog.
     */
    private static AlertDialog showSegmentInitDialog(final Activity activity) {
        // The initialized flag is written before the dialog is built, so it is already set even if
        // showing fails with a bad window token.
        PopinfoPrefs.putBooleanPref(activity, "popinfo_segment_initialized", true);
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_init_segment_title", "string"))
                .setMessage(PopinfoUtils2.getFormattedString(activity, "popinfo_init_segment_message", new Object[] {PopinfoUtils2.getAppLabel(activity)}))
                .setCancelable(PopinfoMetaData.getMetaFlag(activity, "POPINFO_OPTIN_CANCELABLE"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PopinfoUiUtils.showSegmentSettings(activity);
                    }
                })
                .setNegativeButton(PopinfoUtils2.getResourceId(activity, "popinfo_init_skip", "string"), null)
                .show();
    }

    /**
     * Location opt-in for code 17 outside the chain; it does not set the location agreement flag
     * that the chained location step writes.
     */
    private static AlertDialog showLocationOptinDialog(final Activity activity) {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // True only for BUTTON_POSITIVE (-1), that is the OK button.
                boolean enabled = (which == -1);
                PopinfoPrefs.setLocationEnabled(activity, enabled);
                // Asks a service to send the user status after the new setting is stored, so the
                // sent status includes this answer.
                PopinfoUtils2.startServiceWithAction(activity, "jp.quavalor.popinfo.sdk.action.SEND_USER_STATUS");
                if (enabled) {
                    TriggerManager.updateTriggerList2(activity);
                }
                PopinfoPrefs.putBooleanPref(activity, "popinfo_optin_location", true);
                PopinfoCallbackDispatcher.dispatchLocationOptInEnded(activity);
            }
        };

        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_init_location_title", "string"))
                .setMessage(PopinfoUtils2.getFormattedString(activity, "popinfo_init_location_message", new Object[] {PopinfoUtils2.getAppLabel(activity)}))
                .setCancelable(PopinfoMetaData.getMetaFlag(activity, "POPINFO_OPTIN_CANCELABLE"))
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(PopinfoUtils2.getStringResource(activity, "popinfo_init_dont_allow"), clickListener)
                .show();
    }

    /**
     * Blocking error for code 8: it cannot be cancelled, and OK finishes the activity that showed
     * it.
     */
    private static AlertDialog showNotFoundDialog(final Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_error", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, "popinfo_message_not_found", "string"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Blocking network error for code 7; OK finishes the activity, unlike the plain alert for code
     * 6.
     */
    private static AlertDialog showNetworkErrorDialog(final Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_error", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, "popinfo_message_error_network", "string"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Plain alert with the same network error text; OK only closes it, and the activity stays
     * open.
     */
    private static AlertDialog showNetworkErrorAlert(Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_error", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, "popinfo_message_error_network", "string"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Information alert for code 14 with a single OK button that only dismisses it.
     */
    private static AlertDialog showNotInitializedDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_information", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, "popinfo_not_initialized", "string"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Information alert for code 11; its only button dismisses it and changes no state.
     */
    private static AlertDialog showNotRegisteredDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_information", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, "popinfo_not_registered", "string"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Push opt-in for code 16 outside the chain; the message key is chosen by the same two checks
     * as the chained push dialog.
     */
    private static AlertDialog showPushOptinDialog(Activity activity) {
        String messageKey = PopinfoPrefs.getBooleanPrefOrFalse(activity, "popinfo_popup_enabled")
                ? "popinfo_init_push_message"
                : "popinfo_init_push_message_no_popup";

        if (!PopinfoMetaData.usesPopup(activity)) {
            messageKey = "popinfo_init_push_message_no_popup";
        }

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the answer, sends the user status, then sets the opt-in flag and fires
                // the push callback; unlike the chained step it does not set the push agreement
                // flag.
                PopinfoPrefs.setEnabled(activity, which == -1);
                PopinfoUtils2.startServiceWithAction(activity, "jp.quavalor.popinfo.sdk.action.SEND_USER_STATUS");
                PopinfoPrefs.putBooleanPref(activity, "popinfo_optin_push", true);
                PopinfoCallbackDispatcher.dispatchPushOptInEnded(activity);
                // Status is checked last, after the new push setting and opt-in flag are stored.
                PopinfoManager.checkStatus((Context) activity);
            }
        };

        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_init_push_title", "string"))
                .setMessage(PopinfoUtils2.getFormattedString(activity, messageKey, new Object[] {PopinfoUtils2.getAppLabel(activity)}))
                .setCancelable(PopinfoMetaData.getMetaFlag(activity, "POPINFO_OPTIN_CANCELABLE"))
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(PopinfoUtils2.getStringResource(activity, "popinfo_init_dont_allow"), clickListener)
                .show();
    }

    /**
     * Error alert for code 10 after a failed save; OK only closes it.
     */
    private static AlertDialog showSaveFailedDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_error", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, "popinfo_saving_failed", "string"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Same dialog as the segment prompt for code 3, shown for code 18 without writing the segment
     * initialized flag.
     */
    private static AlertDialog showSegmentSettingsDialog(final Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_init_segment_title", "string"))
                .setMessage(PopinfoUtils2.getFormattedString(activity, "popinfo_init_segment_message", new Object[] {PopinfoUtils2.getAppLabel(activity)}))
                .setCancelable(PopinfoMetaData.getMetaFlag(activity, "POPINFO_OPTIN_CANCELABLE"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PopinfoUiUtils.showSegmentSettings(activity);
                    }
                })
                .setNegativeButton(PopinfoUtils2.getResourceId(activity, "popinfo_init_skip", "string"), null)
                .show();
    }

    /**
     * Blocking error for code 13: not cancelable, and OK finishes the activity.
     */
    private static AlertDialog showWebViewErrorDialog(final Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(PopinfoUtils2.getResourceId(activity, "popinfo_error", "string"))
                .setMessage(PopinfoUtils2.getResourceId(activity, "popinfo_webview_error", "string"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
