/*
 * Shows the member's barcode as a point card, or a spinner, a refresh prompt or a blocked-device
 * message, depending on shared state in BarcodeService. Lifecycle callbacks and the connectivity
 * receiver start requests on the compatibility cache or the barcode cache and keep the current one
 * in barcodeRequest. Each request gets this fragment as its listener, and updateView re-reads both
 * caches to decide which of the four views is visible. Error codes and the points warning open
 * dialogs, and only the latest is kept in the dialog field. onPause stops scheduled renewals and
 * cancels the pending request.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.barcode.BarcodeCache;
import app.barcode.BarcodeService;
import app.barcode.CompatibilityCache;

import network.ConnectivityReceiver;

import app.rpc2.HelpDialogListener;

import com.android.volley.Request;

import app.rpc.RpcPreferences;

/**
 * 会員IDと紐づくバーコード番号とそれがタップ可能なポイントカードの見た目で表示する。
 */
public class BarcodeFragment extends Fragment implements View.OnClickListener, BarcodeCache.BarcodeListener,
        CompatibilityCache.Listener, ConnectivityReceiver.ConnectivityErrorListener,
        RPCPointCardLayout.PointCardListener {
    public static final int NONE = 0;
    /**
     * Set in onAttach from the host context, which must implement BarcodeListener.
     */
    public BarcodeListener listener;
    public View blacklistedView;
    /**
     * The in-flight request; updateView shows the spinner while it is non-null and has had no
     * response delivered.
     */
    public Request barcodeRequest;
    public ConnectivityReceiver connectivityReceiver;
    public AlertDialog dialog;
    public View missingView;
    /**
     * Holds the delayed renewBarcode callback, so onPause can drop it with
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    public RPCPointCardLayout pointCardLayout;
    public boolean refreshRequested;
    public View spinnerView;

    public BarcodeFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        // Each click target and the card listener point back to this fragment, so clicks and card
        // events reach its callbacks.
        View view = inflater.inflate(R.layout.rpcsdk_fragment_barcode, container, false);
        pointCardLayout = view.findViewById(R.id.barcode_card);
        pointCardLayout.listener = this;
        spinnerView = view.findViewById(R.id.barcode_spinner);
        missingView = view.findViewById(R.id.barcode_missing);
        view.findViewById(R.id.rpcsdk_btn_barcode_missing_refresh).setOnClickListener(this);
        blacklistedView = view.findViewById(R.id.barcode_blacklisted);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check keeps the receiver from being registered twice; onPause unregisters it
        // and nulls the field, so each resume registers a fresh one.
        if (this.connectivityReceiver == null) {
            this.connectivityReceiver = new ConnectivityReceiver(this);
            Context applicationContext = getContext();
            applicationContext.registerReceiver(this.connectivityReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        updateView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.connectivityReceiver != null) {
            Context applicationContext = getContext();
            applicationContext.unregisterReceiver(this.connectivityReceiver);
            this.connectivityReceiver = null;
        }
        // Pending renewals and the request are cleared here so neither one runs or delivers a
        // result while the fragment is paused.
        handler.removeCallbacksAndMessages(null);
        if (this.barcodeRequest != null) {
            this.barcodeRequest.cancel();
            this.barcodeRequest = null;
        }
    }

    @Override
    public final void onConnectivityChanged(boolean hasConnectivity) {
        // Only the cache state is read; the connectivity flag passed in is not consulted.
        int state = BarcodeService.instance.getCompatibilityCache().getState();
        if (state == 0 || state == 2) {
            handler.removeCallbacksAndMessages(null);
            // The renewal is timed to the cache's renewAt; for example, renewAt 30000 ms after now
            // gives a 30-second delay. Earlier callbacks are removed first so only one renewal is
            // queued.
            long delay = BarcodeService.instance.getBarcodeCache().renewAt - System.currentTimeMillis();
            handler.postDelayed(this::renewBarcode, delay);
        } else if (state == -1) {
            // For state -1 the compatibility check is fetched again instead of scheduling a
            // renewal.
            this.barcodeRequest = BarcodeService.instance.getCompatibilityCache().fetch(this);
        }
        updateView();
    }

    // Fetches a new barcode when the current one is due for renewal
    public final void renewBarcode() {
        // Storing the request lets updateView show the spinner until the response arrives and lets
        // onPause cancel it.
        this.barcodeRequest = BarcodeService.instance.getBarcodeCache().requestBarcode(this);
        updateView();
    }

    public final void showErrorDialog(int resource) {
        String string = getString(resource);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert);
        dialog.setTitle(null);
        dialog.setMessage(string);
        dialog.setPositiveButton(R.string.rpcsdk_close, null);
        // Any open dialog is dismissed first so at most one dialog is on screen and the field
        // always refers to it.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = dialog.show();
    }

    public final void handleErrorCode(String error) {
        // For CLIENT_CLOCK and PERSONA_NON_GRATA, the barcode cache is cleared with clear2 before
        // the dialog is shown; any other code only shows the generic system error.
        if ("CLIENT_CLOCK".equals(error)) {
            BarcodeService.instance.getBarcodeCache().clear2();
            showErrorDialog(R.string.rpcsdk_barcode_dialog_clock_error);
        } else if ("PERSONA_NON_GRATA"
                .equals(error)) {
            BarcodeService.instance.getBarcodeCache().clear2();
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert);
            dialog.setMessage(getString(R.string.rpcsdk_barcode_dialog_persona_non_grata));
            dialog.setPositiveButton(R.string.rpcsdk_close, null);
            // The details button hands this fragment to HelpDialogListener.
            dialog.setNegativeButton(R.string.rpcsdk_click_for_details, new HelpDialogListener(this));
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            this.dialog = dialog.show();
        } else {
            showErrorDialog(R.string.rpcsdk_barcode_dialog_system_error);
        }
        updateView();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.rpcsdk_btn_barcode_missing_refresh) {
            BarcodeService instance = BarcodeService.instance;
            CompatibilityCache cache = instance.getCompatibilityCache();
            // The refresh button restarts the compatibility fetch, and updateView right after
            // switches to the spinner while the request has no response.
            this.barcodeRequest = cache.fetch(this);
            this.updateView();
            this.refreshRequested = true;
        }
    }

    public final void showPointsNotUsableDialog(boolean showCheckboxes) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert);
        dialog.setTitle(R.string.rpcsdk_dialog_points_not_usable_title);

        dialog.setPositiveButton(R.string.rpcsdk_option_close, null);
        dialog.setNegativeButton(R.string.rpcsdk_option_contact_us, (dialog2, n) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(
                    "https://help.example/contact"));
            startActivity(intent);
        });
        if (showCheckboxes) {
            // With checkboxes, a custom layout replaces the plain message.
            dialog.setView(R.layout.rpcsdk_dialog_points_not_usable);
        } else {
            dialog.setMessage(R.string.rpcsdk_dialog_points_not_usable_message);
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = dialog.show();
        if (showCheckboxes) {
            // The checkbox is looked up only after show(), once the dialog has built its content
            // from the layout.
            CheckBox checkBox = this.dialog
                    .findViewById(R.id.checkbox_points_not_usable_dont_show);
            checkBox.setOnClickListener(v -> {
                boolean isChecked = ((CheckBox) v).isChecked();
                Context context = getContext();
                SharedPreferences.Editor editor = RpcPreferences.getPreferences(context).edit();
                // The key is prefixed with the hashed username, so the choice is stored per user.
                // The value is the inverse of the box: ticking it stores false.
                editor.putBoolean(RpcPreferences.getHashedUsername(context)
                        + ".can_not_show_points_do_not_show_again", !isChecked);
                editor.apply();
            });
        }
    }

    public final void updateView() {
        // Four outcomes: spinner while a request awaits its response; point card when the cache
        // has a number; blocked-device view when there is no number and the state is 1; refresh
        // prompt otherwise.
        if (this.barcodeRequest == null || this.barcodeRequest.hasHadResponseDelivered()) {
            String barcodeNumber = BarcodeService.instance.getBarcodeCache().barcodeNumber;
            if (barcodeNumber == null) {
                this.spinnerView.setVisibility(View.GONE);
                this.missingView.setVisibility(View.GONE);
                this.pointCardLayout.setVisibility(View.GONE);

                int status = BarcodeService.instance.getCompatibilityCache().getState();
                if (status == 1) {
                    // show the blacklisted view
                    this.blacklistedView.setVisibility(View.VISIBLE);
                    CompatibilityCache compatibilityCache = BarcodeService.instance.getCompatibilityCache();
                    // check time: a stored message is only used within a day of being saved
                    Context context = compatibilityCache.context;
                    // The saved message is used only for less than 86400000 ms (24 h) after its
                    // stored time. Saved at time T, it is shown at T+23h and ignored from T+24h.
                    // With no time stored the default of 0 makes it always expired.
                    boolean dialogExpired = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                            .getLong("rpc.barcode.dc.time", 0L) + 86400000L <= System.currentTimeMillis();
                    String dialogMsg = "";
                    if (dialogExpired == false) {
                        dialogMsg = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                .getString("rpc.barcode.dc.message", "");
                    }
                    // set the message text
                    TextView dialogMsgTextView = (TextView) this.blacklistedView.findViewById(R.id.blacklist_txt);
                    String lineSeparator = System.getProperty("line.separator");
                    // With no usable saved message, the built-in string is shown; text with line
                    // separators is set as plain text, and text without them is parsed as HTML.
                    if (TextUtils.isEmpty(dialogMsg)) {
                        dialogMsgTextView.setText(R.string.rpcsdk_barcode_device_black_message);
                    } else if (dialogMsg.contains(lineSeparator)) {
                        dialogMsgTextView.setText(dialogMsg);
                    } else {
                        dialogMsgTextView.setText(Html.fromHtml(dialogMsg));
                    }

                } else {
                    // show the missing view
                    this.missingView.setVisibility(View.VISIBLE);
                    // The missing view is shown here, but this branch does not hide the
                    // blocked-device view from an earlier update.
                    this.blacklistedView.setVisibility(View.GONE);
                }
            } else {
                this.spinnerView.setVisibility(View.GONE);
                this.missingView.setVisibility(View.GONE);
                this.blacklistedView.setVisibility(View.GONE);
                this.pointCardLayout.setVisibility(View.VISIBLE);

                BarcodeCache barcodeDataCache = BarcodeService.instance.getBarcodeCache();
                String number = barcodeDataCache.barcodeNumber;
                // shows the number in groups of four digits
                this.pointCardLayout.barcodeNumberView.setText(number == null ? null
                        : number.replaceAll(".{4}", "$0    ").replaceAll("\\s+$", ""));
                RPCBarcodeView barcodeView = this.pointCardLayout.barcodeView;
                // The barcode view reads mBarcodeText when it draws, so invalidate and
                // requestLayout are needed for the new number to be redrawn and measured.
                barcodeView.mBarcodeText = number;
                barcodeView.invalidate();
                barcodeView.requestLayout();
                boolean pointsUsable = barcodeDataCache.pointsUsable;
                if (pointsUsable) {
                    // INVISIBLE keeps the warning's space in the layout, so the card does not
                    // shift when the warning appears.
                    this.pointCardLayout.warningView.setVisibility(View.INVISIBLE);
                } else {
                    this.pointCardLayout.warningView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // show the spinner view
            this.spinnerView.setVisibility(View.VISIBLE);
            this.missingView.setVisibility(View.GONE);

            this.pointCardLayout.setVisibility(View.GONE);
            this.blacklistedView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a host that does not implement BarcodeListener fails at once with an
        // exception naming the host class.
        if (!(context instanceof BarcodeListener)) {
            throw new IllegalArgumentException(
                    context.getClass().getName() + " does not implement " + BarcodeListener.class
                            .getName());
        }
        this.listener = (BarcodeListener) context;
    }

    public interface BarcodeListener {
        void onBarcodeAction();
    }
}
