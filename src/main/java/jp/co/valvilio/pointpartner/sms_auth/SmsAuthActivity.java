/*
 * Runs a three-page SMS verification screen: phone number entry, PIN entry, and a completion page.
 * The pages sit in a view pager with linked tabs. onCreate builds the pager, wraps an SDK client
 * and a tracker in a presenter, and hands the presenter the check result from the starting intent.
 * Entered numbers and PINs are stripped to digits and length-checked, then queued on the client's
 * queue with listeners that report back to the presenter; input that fails the check shows an
 * error dialog and a tracking event. Completion either broadcasts a local intent or records terms
 * acceptance in per-user preferences, chosen by a partner-logged-in flag. onStop saves status
 * values to private preferences, and a connectivity receiver is held only between onResume and
 * onPause.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.PageNavigationListener;
import core.ResendPinListener;

import java.util.HashMap;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthTabLayout;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthViewPager;

import analytics.EventSender;
import app.alnovan.ViewClickHandler;
import app.rpc.RpcPreferences;
import login.AuthenticationHandler;
import network.ConnectivityReceiver;
import app.smsauth.AuditLockPrefs;
import app.smsauth.CheckErrorListener;
import app.smsauth.CheckSuccessListener;
import app.smsauth.PhoneNumberInputFragment;
import app.smsauth.PhoneNumberListener;
import app.smsauth.PinInputCallbacks;
import app.smsauth.PinInputFragment;
import app.smsauth.RequestSmsAuthCodeRequest;
import app.smsauth.SmsAuthClient;
import app.smsauth.SmsAuthClientImpl;
import app.smsauth.SmsAuthCompletedFragment;
import app.smsauth.SmsAuthCompletedListener;
import app.smsauth.SmsAuthPagerAdapter;
import app.smsauth.SmsAuthPresenter;
import app.smsauth.SmsAuthRequestParams;
import app.smsauth.SmsAuthSdk;
import app.smsauth.SmsAuthTabCallback;
import app.smsauth.VerifyErrorListener;
import app.smsauth.VerifySmsAuthCodeRequest;
import app.smsauth.VerifySuccessListener;
import sms.auth.AlertDialogFragment;
import sms.auth.AuthResult;
import tracking.SmsAuthTracker;

/**
 * SMS auth activity to authenticate the user by sending
 * a pin code to the user's sms inbox
 * */
public class SmsAuthActivity extends AppCompatActivity
    implements PageNavigationListener, PhoneNumberListener, PinInputCallbacks, SmsAuthCompletedListener,
    AuthenticationHandler.AuthenticationListener, ResendPinListener, ConnectivityReceiver.ConnectivityErrorListener {
    /**
     * Broadcast locally by completeAuthentication and showTermsPage, but only when the per-user
     * partner-logged-in flag is false.
     */
    public final Intent authCompleteIntent = new Intent("rakuten.intent.action.AUTHENTICATION_COMPLETE");
    public SmsAuthViewPager viewPager;
    public SmsAuthTabLayout tabLayout;
    public ImageView closeButton;
    public Toolbar toolbar;
    public TextView pageTitle;
    public FrameLayout errorContainer;
    public ProgressDialog loadingDialog;
    public AuthResult checkSmsAuthResult;
    /**
     * Written to SMS_AUTH_PREF under "RequestType" on every onStop.
     */
    public int requestType;
    /**
     * Set through setAuthenticated, which onConnectivityChanged calls with the network state.
     * onStop reports the result's own ResultStatus only while this is true and the partner is
     * logged in.
     */
    public boolean authenticated;
    /**
     * Non-null only between onResume and onPause; the null checks in both keep registration and
     * unregistration paired.
     */
    public ConnectivityReceiver connectivityReceiver;
    public SmsAuthPresenter presenter;
    public SmsAuthPagerAdapter pagerAdapter;

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so status is recorded however the screen is left. AuthStatus always
        // comes from checkSmsAuthResult, and only ResultStatus depends on the branch.
        SharedPreferences.Editor editor = getSharedPreferences("SMS_AUTH_PREF", Context.MODE_PRIVATE).edit();

        String status;
        String resultStatus;
        // The key is the hashed username plus ".rpc.partner_logged_in", so the flag is per user,
        // and a missing key reads as false. Example: logged in but authenticated is false after
        // the network dropped, so ResultStatus becomes "SYSTEM_ERROR".
        if (RpcPreferences.getPreferences(this)
            .getBoolean(RpcPreferences.getHashedUsername(this) + ".rpc.partner_logged_in", false)
            && authenticated) {
            status = checkSmsAuthResult.getAuthStatus();
            resultStatus = checkSmsAuthResult.getResultStatus();
        } else {
            status= checkSmsAuthResult.getAuthStatus();
            resultStatus = "SYSTEM_ERROR";
        }

        editor.putString("AuthStatus", status);
        editor.putString("ResultStatus", resultStatus);
        editor.putInt("RequestType", requestType);
        // apply writes asynchronously, so onStop does not wait on disk.
        editor.apply();
    }

    public void completeAuthentication() {
        // Clears the audit lock before either branch, so both paths leave it cleared.
        AuditLockPrefs.clearAuditLock(this);
        if (!RpcPreferences.getPreferences(SmsAuthActivity.this)
            .getBoolean(
                RpcPreferences.getHashedUsername(this) + ".rpc.partner_logged_in",
                false)) {
            // LocalBroadcastManager delivers only to receivers registered in this app's process.
            LocalBroadcastManager.getInstance(SmsAuthActivity.this)
                .sendBroadcast(authCompleteIntent);
        } else {
            // The application context is used for both the preference file and the hashed-username
            // key, marking terms accepted for this user.
            Context context = getApplicationContext();
            SharedPreferences.Editor editor = RpcPreferences.getPreferences(context).edit();
            editor.putBoolean(RpcPreferences.getHashedUsername(context)
                    + ".rpc.terms_conditions",
                true);

            editor.apply();
        }

        // Resolve with success
        setResult(Activity.RESULT_OK);
        // Finishing after setResult delivers RESULT_OK to whoever started this activity for a
        // result.
        finish();
    }

    @Override
    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    /** The network state is what onStop reports as the screen's authentication state. */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        setAuthenticated(isConnected);
    }

    @Override
    public void openTermsUrl() {
        // Opens the notice URL from the SDK singleton in whichever app handles ACTION_VIEW.
        String noticeUrl = SmsAuthSdk.instance.getNoticeUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(noticeUrl));
        startActivity(intent);
    }

    /**
     * true creates a new indeterminate dialog and stores it; false dismisses the one stored last.
     * Each show replaces the reference, so a show and a hide are expected to come in pairs.
     */
    public void showLoading(boolean showLoading) {
        if (showLoading) {
            String message = getString(R.string.rpcsdk_sms_auth_loading);
            loadingDialog = ProgressDialog.show(this, null, message, true);
        } else {
            // Covers a hide request made before any dialog was shown.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Adds an AlertDialogFragment under the given tag, passing text through the "title", "message"
     * and "action" argument keys. The title may be null, as showDefaultError passes.
     */
    public void showDialog(String title, String message, String buttonTxt, String tag) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        data.putString("action", buttonTxt);

        dialog.setArguments(data);
        transaction.add(dialog, tag);
        transaction.commit();
    }

    public void showTermsPage() {
        // Hides the soft keyboard for the focused view. Both checks avoid asking a null service or
        // reading a token from no view.
        InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imManager != null) {
            imManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        showContent();
        // INVISIBLE keeps the button's space in the layout. On this page a back press completes
        // authentication instead of going through the presenter.
        closeButton.setVisibility(View.INVISIBLE);

        // Index 2 is the completion fragment by the array order set in onCreate. Selecting the tab
        // and setting the pager item keeps the two in step.
        SmsAuthTabLayout.Tab tab = tabLayout.getTabAt(2);
        tab.select();

        viewPager.setCurrentItem(2);

        // Same branch as completeAuthentication, but the flag is read from "rpcsdk_preferences"
        // and nothing finishes, so the terms page stays visible.
        if (!getSharedPreferences("rpcsdk_preferences", Context.MODE_PRIVATE)
            .getBoolean(RpcPreferences.getHashedUsername(this)
                + ".rpc.partner_logged_in",
            false)) {
            LocalBroadcastManager.getInstance(SmsAuthActivity.this).sendBroadcast(authCompleteIntent);
        } else {
            Context context = getApplicationContext();
            SharedPreferences.Editor editor = RpcPreferences.getPreferences(context).edit();
            editor.putBoolean(RpcPreferences.getHashedUsername(context)
                    + ".rpc.terms_conditions",
                true);

            editor.apply();
        }
    }

    public void showFirstPage() {
        showContent();
        // The cast relies on index 0 being the phone fragment. Its input view can be null before
        // the fragment's view exists, hence the check before clearing it.
        PhoneNumberInputFragment firstFragment = (PhoneNumberInputFragment) pagerAdapter.fragments[0];
        if (firstFragment.phoneNumberInput != null) {
            firstFragment.phoneNumberInput.setText("");
        }

        SmsAuthTabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();

        viewPager.setCurrentItem(0);
    }

    public void showSecondPage() {
        showContent();
        // Index 1 is the PIN fragment. Clearing the old PIN means a revisit starts empty.
        PinInputFragment secondFragment = (PinInputFragment) pagerAdapter.fragments[1];
        if (secondFragment.pinInput != null) {
            secondFragment.pinInput.setText("");
        }

        SmsAuthTabLayout.Tab tab = tabLayout.getTabAt(1);
        tab.select();

        viewPager.setCurrentItem(1);
    }

    public void showDefaultError() {
        // Generic API error with no title, shown under tag "ErrorDefaultDialog".
        String message = getString(R.string.rpcsdk_sms_auth_error_api_other_errors);
        String buttonTxt = getString(R.string.rpcsdk_sms_auth_option_ok);
        showDialog(null, message, buttonTxt, "ErrorDefaultDialog");
    }

    /**
     * Goes back to the phone page, cleared, so a new code can be requested. presenter.host is cast
     * to this class, so it must be an SmsAuthActivity.
     */
    @Override
    public void onNoCodeLinkClicked() {
        ((SmsAuthActivity) presenter.host).showFirstPage();
    }

    /**
     * Opens a fixed help page through ACTION_VIEW, started from the presenter's host.
     */
    @Override
    public void onHelpLinkClicked() {
        Context context = (SmsAuthActivity) presenter.host;
        context.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://pointcard.example/link/help/detail/000012345?scid=app_sms_help")));
    }

    /**
     * Every non-digit is removed before counting. Example: "090-1234-5678" becomes "09012345678",
     * 11 digits, so it is sent; "03-1234-5678" gives 10 digits and shows the error dialog instead.
     */
    @Override
    public void onPhoneNumberEntered(String phoneNumber) {
        // only phone numbers with 11 digits are sent
        if (phoneNumber.replaceAll("[^0-9]", "").trim().length() == 11) {
            ((SmsAuthActivity) presenter.host).showLoading(true);
            String digits = phoneNumber.replaceAll("[^0-9]", "").trim();
            // The request is built here rather than by the client. Check listeners wrap
            // presenter.sendListener, so success and error both return to the presenter, which is
            // expected to hide the loading dialog.
            SmsAuthClientImpl client = (SmsAuthClientImpl) presenter.requester;
            SmsAuthClient.SmsAuthCallback callback = presenter.sendListener;
            SmsAuthRequestParams requestParams = client.params;
            CheckSuccessListener successListener = new CheckSuccessListener(callback);
            CheckErrorListener errorListener = new CheckErrorListener(callback);
            RequestSmsAuthCodeRequest request =
                new RequestSmsAuthCodeRequest(requestParams, successListener, errorListener, digits);
            client.queue.add(request);
            // Records a "_rpc_click" event naming the phone page and the send target.
            SmsAuthTracker tracking = presenter.tracker;
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("pgn", "rpc_auth_phone");
            eventParams.put("target", "auth_send");
            ((EventSender) tracking.eventSender).send("_rpc_click", eventParams);
        } else {
            SmsAuthActivity view = (SmsAuthActivity) presenter.host;
            view.showDialog(view.getString(R.string.rpcsdk_sms_auth_error_phone_number_title),
                view.getString(R.string.rpcsdk_sms_auth_error_phone_number_message),
                view.getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorPhoneNumberDialog");
            // A rejected number sends no request and shows no loading dialog.
            presenter.tracker.trackInvalidPhoneNumber();
        }
    }

    @Override
    public void onPinSubmitted(String pin) {
        // Example: "12 34" becomes "1234", 4 digits, so it is accepted; "12345" has 5 and is
        // rejected.
        String digits = pin.replaceAll("[^0-9]", "").trim();
        // the pin code has either 4 or 6 digits
        if (digits.length() == 4 || digits.length() == 6) {
            ((SmsAuthActivity) presenter.host).showLoading(true);
            String code = pin.replaceAll("[^0-9]", "").trim();
            SmsAuthClientImpl client = (SmsAuthClientImpl) presenter.requester;
            // Verify listeners wrap presenter.verifyListener, so the verify outcome goes to a
            // different callback than the send step.
            SmsAuthClient.SmsAuthCallback callback = presenter.verifyListener;
            SmsAuthRequestParams requestParams = client.params;
            VerifySuccessListener successListener = new VerifySuccessListener(callback);
            VerifyErrorListener errorListener = new VerifyErrorListener(callback);
            VerifySmsAuthCodeRequest request =
                new VerifySmsAuthCodeRequest(requestParams, successListener, errorListener, code);
            client.queue.add(request);
            SmsAuthTracker tracking = presenter.tracker;
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("pgn", "rpc_auth_pin");
            eventParams.put("target", "auth_send");
            ((EventSender) tracking.eventSender).send("_rpc_click", eventParams);
        } else {
            SmsAuthActivity view = (SmsAuthActivity) presenter.host;
            view.showDialog(view.getString(R.string.rpcsdk_sms_auth_error_pin_code_title),
                view.getString(R.string.rpcsdk_sms_auth_error_pin_code_message),
                view.getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorPinCodeDialog");
            // A PIN of the wrong length is tracked as a wrong code without reaching the server.
            presenter.tracker.trackWrongCode();
        }
    }

    /**
     * Fired from the completion page; it clears the audit lock and finishes with RESULT_OK.
     */
    @Override
    public void onCompleted() {
        ((SmsAuthActivity) presenter.host).completeAuthentication();
    }

    /**
     * Resending is left to the client, with results going to presenter.resendListener.
     */
    @Override
    public void resendPinCode() {
        ((SmsAuthClientImpl) presenter.requester).resendPinCode(presenter.resendListener);
    }

    /**
     * Sets the views and assigns listeners
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_sms_auth_activity_main);
        // The adapter is created empty. Titles and fragments are filled in below and announced
        // with notifyDataSetChanged before the pager receives it.
        pagerAdapter = new SmsAuthPagerAdapter(this.getSupportFragmentManager());

        // get view references
        viewPager = (SmsAuthViewPager) findViewById(R.id.sms_auth_viewpager);
        tabLayout = (SmsAuthTabLayout) findViewById(R.id.sms_auth_tabs);
        closeButton = (ImageView) findViewById(R.id.sms_auth_img_close);
        toolbar = (Toolbar) findViewById(R.id.sms_auth_toolbar);
        pageTitle = (TextView) findViewById(R.id.sms_auth_page_title);
        errorContainer = (FrameLayout) findViewById(R.id.sms_auth_error_fragment_container);

        // create pages fragments
        PhoneNumberInputFragment phoneNumberInputFragment = new PhoneNumberInputFragment();
        PinInputFragment pinInputFragment = new PinInputFragment();
        SmsAuthCompletedFragment authCompletedFragment = new SmsAuthCompletedFragment();

        // create adapter, set fragments and set to viewpager
        pagerAdapter.titles = getResources().getStringArray(R.array.rpcsdk_sms_auth_tab_title);
        // This order fixes page indices 0, 1 and 2, which the page methods and the back handler
        // rely on.
        pagerAdapter.fragments = new Fragment[] {
            phoneNumberInputFragment, pinInputFragment, authCompletedFragment
        };
        // notify the adapter's observers that the pages changed
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        // set tab layout with view pager
        tabLayout.setupWithViewPager(viewPager);

        // set listener for tab layout
        tabLayout.setOnTabSelectedListener(new SmsAuthTabCallback(this, viewPager));

        // initialize presenter
        SmsAuthPresenter.sharedActivity = this;
        // The static sharedActivity is set before the presenter is built. The presenter gets a
        // fresh client from the SDK singleton.
        presenter = new SmsAuthPresenter(
            SmsAuthSdk.instance.createClient(),
            this,
            new SmsAuthTracker()
        );

        // handle intent
        Intent intent = getIntent();
        // This local, not the field, is what reaches the presenter, together with the value 1.
        AuthResult checkSmsAuthResult = (AuthResult) intent.getSerializableExtra("checkSmsAuthExtra");
        presenter.handleResponse(checkSmsAuthResult, 1);

        // set close button listener
        closeButton.setOnClickListener(new ViewClickHandler(this, 16));

        // set back press dispatcher
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back on page 0 calls onCloseClicked(2), on page 1 onCloseClicked(3), and on page
                // 2 completes authentication. Any other index just finishes.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        presenter.onCloseClicked(2);
                        break;
                    case 1:
                        presenter.onCloseClicked(3);
                        break;
                    case 2:
                        ((SmsAuthActivity) presenter.host).completeAuthentication();
                        break;
                    default:
                        finish();
                        break;
                }
            }
        };
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public void showContent() {
        // Each page method calls this first, so the audit lock is cleared and the error container
        // hidden whenever a page is shown.
        AuditLockPrefs.clearAuditLock(this);
        errorContainer.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        pageTitle.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (connectivityReceiver != null) {
            // Unregisters on the application context, the same context used in onResume, then
            // clears the field so the next onResume registers again.
            getApplicationContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            // Listens for the connectivity-change broadcast. The receiver is given this activity,
            // which implements its ConnectivityErrorListener.
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            getApplicationContext().registerReceiver(connectivityReceiver, filter);
        }
    }
}
