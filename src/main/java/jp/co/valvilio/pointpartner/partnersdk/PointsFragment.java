/*
 * Shows a member's point balances in four text views, with a toggle that masks them and a header
 * that opens a help page in a web view. onPointsRetrieved stores the balances: it takes a result,
 * or null when the connectivity callback reports no login or a request fails, and null resets
 * every value to the Integer.MIN_VALUE sentinel. updatePointsDisplay then draws masked text,
 * formatted numbers or error text from that state. A connectivity receiver is registered between
 * onResume and onPause, and onPause also cancels the pending request. The host context must
 * implement AuthFailureListener, which is told when a request fails authentication.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import network.ConnectivityReceiver;

import jp.co.valvilio.pointpartner.partnersdk.api.model.GetPointResult;
import jp.co.valvilio.pointpartner.partnersdk.web.RPCWebViewActivity;
import jp.co.valvilio.sdtd.analytics.AnalyticsConfig;
import jp.co.valvilio.sdtd.analytics.AnalyticsManager;

import app.rpc2.PointsResultCallback;

public class PointsFragment extends Fragment implements Response.ErrorListener,
        ConnectivityReceiver.ConnectivityErrorListener, View.OnClickListener {

    /**
     * Last request queued by onConnectivityChanged or by the show toggle; it is kept so that
     * onPause can cancel it.
     */
    public Request<?> pointsRequest;

    public TextView totalPointsView;
    public TextView limitedPointsView;
    public TextView normalPointsView;
    public TextView rakutenCashView;

    public TextView hideButton;

    /**
     * Integer.MIN_VALUE means no balance is known. updatePointsDisplay tests only this field to
     * choose between numbers and error text, so onPointsRetrieved always sets the four balance
     * fields together.
     */
    public int totalPoints = Integer.MIN_VALUE;

    public int limitedTimePoints = Integer.MIN_VALUE;

    public int fixedPoints = Integer.MIN_VALUE;

    public int rakutenCash = Integer.MIN_VALUE;

    /**
     * Starts false, so balances are visible by default; only the hide button flips it.
     */
    public boolean pointsHidden;

    public AuthFailureListener authListener;
    public ConnectivityReceiver connectivityReceiver;

    @Override
    public final void onResume() {
        super.onResume();
        // The null check stops a repeated onResume from registering a second receiver. This
        // fragment is passed as the receiver's ConnectivityErrorListener.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            getContext().registerReceiver(
                    connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // field is nulled after unregistering and the next onResume registers afresh.
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        // cancel pending requests
        if (pointsRequest != null) {
            pointsRequest.cancel();
        }
    }

    @Override
    public final void onConnectivityChanged(boolean isLoggedIn) {
        // With a login it queues a fresh balance request; without one it clears the balances to
        // the sentinel, so the error text shows.
        if (isLoggedIn) {
            pointsRequest = RPCManager.INSTANCE.queuePointRequest(
                    new PointsResultCallback(this), this);
        } else {
            onPointsRetrieved(null);
        }
    }

    public final void updatePointsDisplay() {
        // Masking takes priority over stored balances, so hiding and showing again never discards
        // the values.
        if (pointsHidden) {
            totalPointsView.setText(R.string.rpcsdk_total_points_hidden);
            limitedPointsView.setText(R.string.rpcsdk_limited_points_hidden);
            normalPointsView.setText(R.string.rpcsdk_limited_points_hidden);
            rakutenCashView.setText(R.string.rpcsdk_limited_points_hidden);
        } else {
            // Numbers are grouped with the Japanese locale: for example, 12345 shows as "12,345".
            if (totalPoints != Integer.MIN_VALUE) {
                totalPointsView.setText(NumberFormat.getInstance(Locale.JAPAN).format(totalPoints));
                limitedPointsView.setText(NumberFormat.getInstance(Locale.JAPAN).format(limitedTimePoints));
                normalPointsView.setText(NumberFormat.getInstance(Locale.JAPAN).format(fixedPoints));
                rakutenCashView.setText(NumberFormat.getInstance(Locale.JAPAN).format(rakutenCash));
            } else {
                totalPointsView.setText(getString(R.string.rpcsdk_error_total_points));
                limitedPointsView.setText(getString(R.string.rpcsdk_error_points));
                normalPointsView.setText(getString(R.string.rpcsdk_error_points));
                rakutenCashView.setText(getString(R.string.rpcsdk_error_points));
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.rpcsdk_txt_points_hide) {
            pointsHidden = !pointsHidden;
            // Revealing queues a fresh request so the shown numbers are current; hiding sends
            // nothing.
            if (!pointsHidden) {
                pointsRequest = RPCManager.INSTANCE.queuePointRequest(
                        new PointsResultCallback(this), this);
            }
            // The label names the action the next tap will perform: "show" while masked, "hide"
            // otherwise.
            hideButton.setText(pointsHidden ? R.string.rpcsdk_btn_point_show :
                    R.string.rpcsdk_btn_points_hide);
            updatePointsDisplay();
        } else if (view.getId() == R.id.rpcsdk_total_points_header) {
            HashMap<String, Object> extraData = new HashMap<>();
            extraData.put("pgn", "barcode");
            extraData.put("cp.target", "point-hint");
            // Fails with a NullPointerException if the analytics manager instance is absent,
            // before any event is sent.
            Objects.requireNonNull(AnalyticsManager.INSTANCE);
            new AnalyticsConfig.Event("rat.".concat("click"), extraData).send();

            Intent linkIntent = new Intent(getContext(), RPCWebViewActivity.class);
            linkIntent.setData(Uri.parse("https://pointcard.example/link/help/total_points/?scid=wi_rpc_app_help_point_p"));
            linkIntent.putExtra("rpcsdk.intent.extra.TITLE", getString(R.string.rpcsdk_r_point_card_title));
            startActivity(linkIntent);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks the listener fails at attach time, not later when an auth failure has
        // nowhere to go.
        if (context instanceof AuthFailureListener) {
            authListener = (AuthFailureListener) context;
        } else {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " +
                    AuthFailureListener.class.getName());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_fragment_points, container, false);
        totalPointsView = (TextView) view.findViewById(R.id.rpcsdk_total_points_value);
        limitedPointsView = (TextView) view.findViewById(R.id.rpcsdk_limited_points_value);
        normalPointsView = (TextView) view.findViewById(R.id.rpcsdk_normal_points_value);
        rakutenCashView = (TextView) view.findViewById(R.id.rpcsdk_rakuten_cash_value);

        hideButton = (TextView) view.findViewById(R.id.rpcsdk_txt_points_hide);
        hideButton.setOnClickListener(this);

        view.findViewById(R.id.rpcsdk_total_points_header).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors can arrive after the fragment has detached. The error branch of
        // updatePointsDisplay calls getString, which needs an attached fragment, so the handler
        // returns early.
        if (!isAdded()) {
            return;
        }

        onPointsRetrieved(null);
        // Only an authentication failure logs the user out and notifies the host; other errors
        // just leave the error text on screen.
        if (error instanceof AuthFailureError) {
            RPCManager.INSTANCE.logout(null);
            authListener.onAuthFailure();
        }
    }

    public final void onPointsRetrieved(GetPointResult result) {
        if (result != null) {
            totalPoints = result.getTotalPoints();
            limitedTimePoints = result.getLimitedTimePoints();
            fixedPoints = result.getFixedPoints();
            rakutenCash = result.getRakutenCash();
        } else {
            totalPoints = Integer.MIN_VALUE;
            limitedTimePoints = Integer.MIN_VALUE;
            fixedPoints = Integer.MIN_VALUE;
            rakutenCash = Integer.MIN_VALUE;
        }
        updatePointsDisplay();
    }

    public interface AuthFailureListener {
        void onAuthFailure();
    }

    public static final int DEFAULT_VALUE = 0;
}
