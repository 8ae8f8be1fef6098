/*
 * Adapts one object to several callback interfaces and picks its behaviour from kind and target.
 * With kind 0 the target is a BarcodeCache, and a successful barcode response updates its fields
 * and store, schedules the next renewal on the fragment's handler and refreshes the view. Any
 * other kind turns a response into onSuccess or onError on a BarcodeNumberListener. Kind 2 handles
 * an activity result by showing a confirmation dialog. Error responses and OkHttp listener
 * creation ignore kind and use the target directly.
 */
package app.barcode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;

import java.text.ParseException;
import java.util.Objects;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.BarcodeNumberListener;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError;
import jp.co.valvilio.pointpartner.partnersdk.BarcodeFragment;

import okhttp3.Call;
import okhttp3.EventListener;

import app.ui.util.UiUtils;

import app.dialog.AlertDialogFragment;

import app.rpc.RpcPreferences;
import app.rpc.RpcSettings;

import kotlin.jvm.internal.Intrinsics;

import com.android.volley.Response;

/**
 * Shared callback for barcode responses, activity results and OkHttp event
 * listeners; the kind selects the behaviour.
 */
public final class BarcodeCallback implements Response.Listener,
                ActivityResultCallback, Response.ErrorListener, EventListener.Factory {
    /**
     * Read by onResponse and onActivityResult only; onErrorResponse and create ignore it.
     */
    public final int kind;
    /**
     * Its required type depends on kind and on which interface method is called; a mismatch throws
     * ClassCastException at the cast.
     */
    public final Object target;

    @Override
    public void onActivityResult(Object o) {
        // Every kind other than 2 ignores the activity result.
        switch (kind) {
            case 2:
                {
                    final SecuritySettingsActivity activity = (SecuritySettingsActivity)
                            target;
                    final ActivityResult activityResult = (ActivityResult) o;
                    int no_result_code = SecuritySettingsActivity.NO_RESULT_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    boolean resultOk = false;
                    // A result code of -1 is Activity.RESULT_OK; a null result or any other code
                    // shows nothing.
                    if (activityResult != null && activityResult.getResultCode() == -1) {
                        resultOk = true;
                    }

                    if (resultOk) {
                        AlertDialogFragment.DialogBuilder builder = new AlertDialogFragment.DialogBuilder();
                        // The message is the im003 string, with the passcode label filled in as
                        // its format argument.
                        String message = activity.getString(R.string.im003,
                                activity.getString(R.string.dialog_message_passcode));
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.im003…dialog_message_passcode))");
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.common_close, null);
                        builder.setCancelable(true);
                        AlertDialogFragment dialog = builder.show();
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                        UiUtils.showDialogFragment(dialog, fragmentManager, "app_auth");
                    }
                }
                break;
        }

    }

    /**
     * Creates a callback.
     *
     * @param target the object the callback acts on
     * @param kind   which behaviour to use
     */
    public BarcodeCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public EventListener create(Call call) {
        // Each call returns the same target object as the event listener.
        return (EventListener) target;
    }

    @Override
    public void onResponse(Object o) {
        switch (kind) {
            case 0:
                {
                    final BarcodeCache cache = (BarcodeCache) target;
                    final OTBNumberInfo response = (OTBNumberInfo) o;
                    final BarcodeCache barcodeCache = cache;

                    Objects.requireNonNull(barcodeCache);
                    // A missing response or a missing status is reported with a null error code.
                    if (response == null || response.getResultStatus() == null) {
                        ((BarcodeFragment) barcodeCache.pendingListener).handleErrorCode(null);
                    } else if ("SUCCESS".equals(response.getResultStatus().getValue())) {
                        barcodeCache.barcodeNumber = response.getBarcodeNumber();

                        long updatedIssuedAt = 0;
                        final String issuedAt = response.getIssueAt();
                        // A missing or unparseable time is stored as 0 instead of stopping the
                        // update.
                        if (!TextUtils.isEmpty(issuedAt)) {
                            try {
                                updatedIssuedAt = BarcodeCache.issueDateFormat.parse(issuedAt).getTime();
                            } catch (final ParseException ignored) { }
                        }
                        barcodeCache.issuedAt = updatedIssuedAt;

                        long updatedRenewAt = 0;
                        final String renewAt = response.getRenewAfter();
                        if (!TextUtils.isEmpty(renewAt)) {
                            try {
                                updatedRenewAt = BarcodeCache.issueDateFormat.parse(renewAt).getTime();
                            } catch (final ParseException ignored) { }
                        }
                        barcodeCache.renewAt = updatedRenewAt;

                        // Only a value of exactly 1 counts as usable.
                        barcodeCache.pointsUsable = response.getPointsUsable() == 1;

                        BarcodeInfo updatedBarcodeInfo =
                                new BarcodeInfo(barcodeCache.barcodeNumber, barcodeCache.renewAt, barcodeCache.pointsUsable, barcodeCache.issuedAt);
                        // The result is saved before the listener is notified, so a cache rebuilt
                        // from the store already holds these values.
                        barcodeCache.client.save(barcodeCache.clientId, updatedBarcodeInfo);

                        // notify the pending listener and schedule the next renewal
                        final BarcodeCache.BarcodeListener listener = barcodeCache.pendingListener;

                        BarcodeFragment fragment = (BarcodeFragment) listener;
                        // Clearing the handler's queued callbacks first stops an earlier scheduled
                        // renewal from firing alongside the new one.
                        fragment.handler.removeCallbacksAndMessages(null);
                        long barcodeCacheRenewAt = BarcodeService.instance.getBarcodeCache().renewAt;
                        long currentTimeMillis = System.currentTimeMillis();
                        // The delay is renewAt minus now: a renewAt 300000 ms ahead gives a
                        // five-minute delay, while a renewAt of 0 from a failed parse gives a
                        // negative delay, so renewBarcode runs as soon as the handler reaches it.
                        long renewTime = barcodeCacheRenewAt - currentTimeMillis;
                        fragment.handler.postDelayed(fragment::renewBarcode, renewTime);

                        ((BarcodeFragment) listener).updateView();

                        // when points are not usable, show the notice unless the user turned it off
                        if(!BarcodeService.instance.getBarcodeCache().pointsUsable) {
                            Context context = fragment.getContext();
                            // The not-usable notice is shown when the per-user flag is true or has
                            // never been stored.
                            if (RpcPreferences.getPreferences(context)
                                    .getBoolean(RpcPreferences.getHashedUsername(context) + ".can_not_show_points_do_not_show_again", true)) {
                                fragment.showPointsNotUsableDialog(true);
                            }
                        }

                        // A refresh the fragment asked for is reported once through its listener,
                        // and the flag is reset so later responses do not report it again.
                        if (fragment.refreshRequested) {
                            fragment.listener.onBarcodeAction();
                            fragment.refreshRequested = false;
                        }

                    } else {
                        final BarcodeCache.BarcodeListener listener = barcodeCache.pendingListener;

                        // Any status other than SUCCESS is passed on as the value of the result
                        // detail.
                        final String error = response.getResultDetail().getValue();
                        ((BarcodeFragment) listener).handleErrorCode(error);
                    }
                }
                break;
            default:
                {
                    final BarcodeNumberListener l = (BarcodeNumberListener) target;
                    final OTBNumberInfo response = (OTBNumberInfo) o;
                    // All three failure cases become the same system error, so listeners of this
                    // kind never see the server's detail.
                    if (response == null
                            || response.getResultStatus() == null
                            || !"SUCCESS".equals(response.getResultStatus().getValue())) {
                        l.onError(RPSDKError.RPSDKERROR_SYSTEM_ERROR);
                    } else {
                        l.onSuccess(response.getBarcodeNumber());
                    }
                }
                break;
        }

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Whatever the kind, the target must be an RpcPreferences, and any Volley error sets its
        // register permission to true.
        RpcPreferences preferences = (RpcPreferences)(RpcSettings)target;
        preferences.setRegisterPermission(true);
    }
}
