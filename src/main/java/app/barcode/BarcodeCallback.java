package app.barcode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;

import java.text.ParseException;
import java.util.Objects;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.BarcodeNumberListener;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError;
import jp.co.valvilio.pointpartner.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity;

import okhttp3.Call;
import okhttp3.EventListener;

import app.ui.util.UiUtils;

import app.dialog.AlertDialogFragment;

import partnerprefs.PartnerPreferences;
import partnerprefs.PreferenceCallback;

import com.android.volley.Response;

/**
 * Shared callback for barcode responses, activity results and OkHttp event
 * listeners; the kind selects the behaviour.
 */
public final class BarcodeCallback implements Response.Listener,
                androidx.activity.result.a_2, Response.ErrorListener, EventListener.Factory {
    public final int kind;
    public final Object target;

    @Override
    public void a(Object o) {
        switch (kind) {
            case 1:
                {
                    final BrireVikMemberInfoConfirmActivity activity = (BrireVikMemberInfoConfirmActivity)
                            target;
                    final ActivityResult activityResult = (ActivityResult) o;
                    BrireVikMemberInfoConfirmActivity.IntentBuilder intentBuilder = BrireVikMemberInfoConfirmActivity.intentBuilder;

                    s.c_2.t(activity, "this$0");
                    boolean resultOk = false;
                    if (activityResult != null && activityResult.a == -1) {
                        resultOk = true;
                    }

                    if (resultOk) {
                        activity.finish();
                    }
                }
                break;
            case 2:
                {
                    final SecuritySettingsActivity activity = (SecuritySettingsActivity)
                            target;
                    final ActivityResult activityResult = (ActivityResult) o;
                    int no_result_code = SecuritySettingsActivity.NO_RESULT_CODE;
                    s.c_2.t(activity, "this$0");
                    boolean resultOk = false;
                    if (activityResult != null && activityResult.a == -1) {
                        resultOk = true;
                    }

                    if (resultOk) {
                        AlertDialogFragment.DialogBuilder builder = new AlertDialogFragment.DialogBuilder();
                        String message = activity.getString(R.string.im003,
                                activity.getString(R.string.dialog_message_passcode));
                        s.c_2.s(message, "getString(R.string.im003…dialog_message_passcode))");
                        builder.message = message;
                        builder.setPositiveButton(R.string.common_close, null);
                        builder.cancelable = true;
                        AlertDialogFragment dialog = builder.build();
                        FragmentManager fragmentManager = activity.E();
                        s.c_2.s(fragmentManager, "supportFragmentManager");
                        UiUtils.showDialogFragment(dialog, fragmentManager, "app_auth");
                    }
                }
                break;
            default:
                {
                    final RPCTermsAndConditionsRPCWebViewActivity activity = (RPCTermsAndConditionsRPCWebViewActivity)
                            target;
                    final ActivityResult activityResult = (ActivityResult) o;
                    int unset = RPCTermsAndConditionsRPCWebViewActivity.O;
                    Objects.requireNonNull(activity);
                    if (activityResult.a == -1) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    } else {
                        activity.M = false;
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
        return EventListener.a((EventListener) target, call);
    }

    @Override
    public void b(Object o) {
        switch (kind) {
            case 0:
                {
                    final BarcodeCache cache = (BarcodeCache) target;
                    final OTBNumberInfo response = (OTBNumberInfo) o;
                    final BarcodeCache barcodeCache = cache;

                    Objects.requireNonNull(barcodeCache);
                    if (response == null || response.getResultStatus() == null) {
                        ((jp.co.valvilio.pointpartner.partnersdk.c_2) barcodeCache.pendingListener).o0(null);
                    } else if ("SUCCESS".equals(response.getResultStatus().getValue())) {
                        barcodeCache.barcodeNumber = response.getBarcodeNumber();

                        long updatedIssuedAt = 0;
                        final String issuedAt = response.getIssueAt();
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

                        barcodeCache.pointsUsable = response.getPointsUsable() == 1;

                        BarcodeInfo updatedBarcodeInfo =
                                new BarcodeInfo(barcodeCache.barcodeNumber, barcodeCache.renewAt, barcodeCache.pointsUsable, barcodeCache.issuedAt);
                        barcodeCache.client.save(barcodeCache.clientId, updatedBarcodeInfo);

                        // notify the pending listener and schedule the next renewal
                        final BarcodeCache.BarcodeListener listener = barcodeCache.pendingListener;

                        jp.co.valvilio.pointpartner.partnersdk.c_2 fragment = (jp.co.valvilio.pointpartner.partnersdk.c_2) listener;
                        fragment.e0.removeCallbacksAndMessages(null);
                        long barcodeCacheRenewAt = BarcodeService.instance.getBarcodeCache().renewAt;
                        long currentTimeMillis = System.currentTimeMillis();
                        long renewTime = barcodeCacheRenewAt - currentTimeMillis;
                        fragment.e0.postDelayed(new runnables.FragmentRunnable(fragment, 3), renewTime);

                        ((jp.co.valvilio.pointpartner.partnersdk.c_2) listener).q0();

                        // when points are not usable, show the notice unless the user turned it off
                        if(!BarcodeService.instance.getBarcodeCache().pointsUsable) {
                            Context context = fragment.m();
                            if (PartnerPreferences.getPreferences(context)
                                    .getBoolean(PartnerPreferences.getKeyPrefix(context) + ".can_not_show_points_do_not_show_again", true)) {
                                fragment.p0(true);
                            }
                        }

                        if (fragment.n0) {
                            fragment.g0.d();
                            fragment.n0 = false;
                        }

                    } else {
                        final BarcodeCache.BarcodeListener listener = barcodeCache.pendingListener;

                        final String error = response.getResultDetail().getValue();
                        ((jp.co.valvilio.pointpartner.partnersdk.c_2) listener).o0(error);
                    }
                }
                break;
            default:
                {
                    final BarcodeNumberListener l = (BarcodeNumberListener) target;
                    final OTBNumberInfo response = (OTBNumberInfo) o;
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
    public void d(VolleyError volleyError) {
        PartnerPreferences preferences = (PartnerPreferences)(PreferenceCallback)target;
        preferences.setFailed(true);
    }
}
