/*
 * Shows the user's barcode, point total and banner, but only after login, accepted terms and a
 * shown user guide; when those checks fail it launches the init activity and retries once that
 * returns RESULT_OK. onCreate starts either the terms check or the init flow, and
 * showBarcodeScreen fills in the fragments. Taps toggle full screen brightness, which reverts
 * after 20 seconds or when the activity stops or its window loses focus.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import app.rpc.RpcPreferences;
import app.terms.TermsStatusTask;
import app.rpc2.BannerFragment;
import app.rpc2.SnackbarCallback;
import app.rpc2.CashInfoDismissListener;
import app.rpc2.BarcodeCallback;

import jp.co.valvilio.sdtd.analytics.AnalyticsConfig;

public class RPCBarcodeActivity extends AppCompatActivity implements
        View.OnClickListener, BarcodeFragment.BarcodeListener, PointsFragment.AuthFailureListener {

    /**
     * Same value as Context.MODE_PRIVATE, used for getSharedPreferences.
     */
    public static final int NO_FLAGS = 0;

    /**
     * True only when onCreate ran without saved state, so a recreated activity does not launch the
     * init screen a second time.
     */
    public boolean isFirstLaunch = false;
    /**
     * Tracks whether the window is forced to full brightness; every change to it is followed by
     * setBrightness.
     */
    public boolean brightnessBoosted;
    public Handler handler = new Handler();
    public ActivityResultLauncher<Intent> mainActivityLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the barcode out of screenshots and non-secure displays, and it is set
        // before any content is inflated.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_mycard);
        // Touches outside a dialog-styled window do not close the screen.
        setFinishOnTouchOutside(false);

        findViewById(R.id.rpcsdk_main_activity).setOnClickListener(this);
        findViewById(R.id.rpcsdk_barcode_container).setOnClickListener(this);
        findViewById(R.id.rpcsdk_btn_main_close).setOnClickListener(this);
        // No saved state means a fresh start rather than a recreation, so the launch analytics
        // event is sent once per real launch.
        if (savedInstanceState == null) {
            isFirstLaunch = true;
            HashMap<String, Object> params = new HashMap<>();
            params.put("cp.target","launch");
            new AnalyticsConfig.Event("rat.".concat("click"), params).send();
        } else {
            isFirstLaunch = false;
        }
        // Registered in onCreate because launchers must be registered before the activity starts;
        // a RESULT_OK from the init screen retries showBarcodeScreen, which re-checks the user
        // guide flag.
        mainActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                showBarcodeScreen();
            }
        });

        // Make sure to hide it until we know whether we can display everything
        // We show it in showBarcodeScreen().
        findViewById(R.id.rpcsdk_main_activity).setVisibility(View.GONE);

        // A logged-in user gets an asynchronous terms check, whose result comes back through a
        // BarcodeCallback that holds this activity.
        if (app.login.LoginSession.instance.isLoggedIn()) {
            final BarcodeCallback termsListener = new BarcodeCallback(this);
            new TermsStatusTask(app.login.LoginSession.instance.getService(), termsListener).execute();
        }
        else if (app.login.LoginSession.instance.isLoggedIn()
                && getSharedPreferences("rpcsdk_preferences", NO_FLAGS)
                .getBoolean(RpcPreferences.getHashedUsername(this) + ".rpc.terms_conditions", false)
                && !getSharedPreferences("rpcsdk_preferences", NO_FLAGS)
                .getBoolean(RpcPreferences.getHashedUsername(this) + ".rpc.register_permission", false)) {
            showBarcodeScreen();
        } else if (isFirstLaunch) {
            // When not logged in, the init screen opens only on a first launch.
            mainActivityLauncher.launch(new Intent(this, jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity.class));
        }
    }

    // Shows the barcode once the terms are accepted, else starts the init screen on first launch
    public static void showBarcodeOrLogin(RPCBarcodeActivity activity) {
        // Both flags are read from keys prefixed with the hashed username, so acceptance is
        // tracked per user; a user whose register_permission is set does not get the barcode here.
        if (app.login.LoginSession.instance.isLoggedIn()
                && activity.getSharedPreferences("rpcsdk_preferences", NO_FLAGS)
                .getBoolean(RpcPreferences.getHashedUsername(activity) + ".rpc.terms_conditions", false)
                && !activity.getSharedPreferences("rpcsdk_preferences", NO_FLAGS)
                .getBoolean(RpcPreferences.getHashedUsername(activity) + ".rpc.register_permission", false)) {
            activity.showBarcodeScreen();
        } else if (activity.isFirstLaunch) {
            activity.mainActivityLauncher.launch(
                new Intent(activity, jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity.class)
            );
        }
    }

    /**
     * Shows the content only when the user guide flag is set, and that key has no user prefix;
     * otherwise it sends the user to the init screen, whose RESULT_OK calls back into this method.
     */
    public final void showBarcodeScreen() {
        if (getSharedPreferences("rpcsdk_preferences", NO_FLAGS).getBoolean(".rpc.user_guide_shown", false)) {
            findViewById(R.id.rpcsdk_main_activity).setVisibility(View.VISIBLE);

            final FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The points and banner fragments are replaced on every call, so each call reloads
            // them.
            fragmentTransaction.replace(R.id.frag_points, new PointsFragment());
            fragmentTransaction.replace(R.id.rpcsdk_banner_container, new BannerFragment());
            fragmentTransaction.commit();

            SharedPreferences sharedEnPrefs =  this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
            // Read from a separate preferences file named after the package; it defaults to true,
            // so the cash info snackbar keeps appearing until that key holds false.
            boolean isShowSnackbarRakutenCash = sharedEnPrefs.getBoolean("rpc.barcode.rakuten.cash.info", true);
            if (isShowSnackbarRakutenCash) {
                FrameLayout layoutSnackbarRakutenCash = findViewById(R.id.snackbar_rakuten_cash);
                layoutSnackbarRakutenCash.setVisibility(View.VISIBLE);
                // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed.
                Snackbar snackbarRakutenCash=
                        Snackbar.make(layoutSnackbarRakutenCash,
                                R.string.rpcsdk_rakuten_cash_snackbar, Snackbar.LENGTH_INDEFINITE);
                snackbarRakutenCash.addCallback(new SnackbarCallback(layoutSnackbarRakutenCash));
                TextView textViewContent= (TextView) snackbarRakutenCash
                        .getView().findViewById(R.id.snackbar_text);
                textViewContent.setMaxLines(4);
                textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                TextView textViewCloseButton = (TextView) snackbarRakutenCash
                        .getView().findViewById(R.id.snackbar_action);
                textViewCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textViewCloseButton.setTypeface(textViewCloseButton.getTypeface(), Typeface.BOLD);
                snackbarRakutenCash.setAction(R.string.rpcsdk_close, new CashInfoDismissListener(this, snackbarRakutenCash));
                int snackbarTextColor = getResources().getColor(R.color.rpcsdk_white);
                snackbarRakutenCash.setActionTextColor(snackbarTextColor);
                snackbarRakutenCash.show();
            }

            FragmentManager manager = getSupportFragmentManager();
            // A barcode fragment is created only when none is tagged "barcode", so an existing one
            // keeps its state and the page-view event fires only when a new one is added.
            Fragment fragment = manager.findFragmentByTag("barcode");
            if (fragment == null) {
                FragmentTransaction transaction = manager.beginTransaction();
                BarcodeFragment barcodeFragment = new BarcodeFragment();
                transaction.replace(R.id.frag_barcode, barcodeFragment, "barcode");
                transaction.commit();

                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("pgn", "barcode");
                new AnalyticsConfig.Event("rat.".concat("pv"), stringObjectHashMap).send();
            }

            setResult(RESULT_OK);
        } else {
            mainActivityLauncher.launch(
                new Intent(this,
                    jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity.class)
            );
        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rpcsdk_barcode_container ||
                viewId == R.id.rpcsdk_main_activity) {
            // Each tap on the barcode or the background toggles the boost, so a second tap
            // restores the normal level.
            brightnessBoosted = !brightnessBoosted;
            setBrightness(brightnessBoosted);
        } else if (viewId == R.id.rpcsdk_btn_main_close) {
            finish();
        }
    }

    /**
     * A value of 1 forces full brightness and -1f hands control back to the user's setting. Any
     * pending reset is removed first, so at most one is queued: boosting at t=0 and again at t=10s
     * resets at t=30s, not at t=20s.
     */
    public final void setBrightness(boolean boosted) {
        WindowManager.LayoutParams attributes = getWindow()
                .getAttributes();
        attributes.screenBrightness = (boosted) ? 1 : -1f;
        getWindow().setAttributes(attributes);

        handler.removeCallbacks(resetBrightnessTask);
        if (boosted)
            handler.postDelayed(resetBrightnessTask, 20 * 1000);
    }

    /**
     * Posted 20 seconds after a boost; it passes false, so it lowers brightness and posts nothing
     * further.
     */
    public final Runnable resetBrightnessTask = new Runnable() {
        @Override
        public void run() {
            brightnessBoosted = false;
            setBrightness(brightnessBoosted);
        }
    };

    @Override
    public final void finish() {
        super.finish();
        // Replaces the shared cache entry with the zero-point, time-zero entry, discarding the
        // total cached during this screen; getPointCache throws IllegalStateException unless
        // RPCManager has been applied.
        RPCManager.INSTANCE.getPointCache().entry.set(new PointCache.CachedPoints());
    }

    /**
     * Called from BarcodeFragment; it always boosts and restarts the 20-second timer rather than
     * toggling.
     */
    @Override public final void onBarcodeAction() {
        brightnessBoosted = true;
        setBrightness(brightnessBoosted);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, including a queued brightness
        // reset, before brightness is restored.
        handler.removeCallbacksAndMessages(null);
        brightnessBoosted = false;
        setBrightness(brightnessBoosted);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Don't keep the screen bright while the window has lost focus
        if (hasFocus == false) {
            brightnessBoosted = false;
            setBrightness(brightnessBoosted);
        }
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        mainActivityLauncher.unregister();
    }

    @Override public final void onAuthFailure() {
        // Hiding the root first keeps stale points and barcode off screen while the fragments are
        // swapped.
        findViewById(R.id.rpcsdk_main_activity).setVisibility(View.GONE);

        // Replace the content fragments with empty ones and go back to the init screen
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.frag_points, new Fragment());
        ft.replace(R.id.rpcsdk_banner_container, new Fragment());
        ft.replace(R.id.frag_barcode, new Fragment());
        // Allows state loss because an auth failure can arrive after onSaveInstanceState, where
        // commit() would throw IllegalStateException.
        ft.commitAllowingStateLoss();

        mainActivityLauncher.launch(new Intent(
            this,
            jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity.class
        ));
    }
}
