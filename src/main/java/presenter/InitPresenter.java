package presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.barcode.BarcodeService;
import app.login.LoginServiceImpl;
import app.login.LoginSession;
import app.rpc.RpcPreferences;
import hashing.UserIdHasher;
import jp.co.valvilio.pointpartner.partnersdk.RPCManager;
import task.TaskRunner;

/**
 * The point-card init flow: user guide (once), log in through the login web view, then the terms
 * and conditions; the screen finishes with RESULT_OK when the user may see the barcode.
 */
public final class InitPresenter {

    public final Context context;
    public final LoginSession loginSession;
    public final BarcodeService barcodeService;
    public final InitView view;

    public InitPresenter(Context context, LoginSession loginSession, BarcodeService barcodeService, InitView view) {
        this.context = context;
        this.loginSession = loginSession;
        this.barcodeService = barcodeService;
        this.view = view;
    }

    /**
     * Starts the flow.
     */
    public void d() {
        if (!RpcPreferences.getPreferences(context).getBoolean(".rpc.user_guide_shown", false)) {
            view.startUserGuide();
        } else if (loginSession.isLoggedIn()) {
            onLoggedIn();
        } else {
            view.startLogin();
        }
    }

    /**
     * The user guide's answer: its BUTTON extra is 1 for log in, 2 for sign up (the sign-up page
     * ends in the login page).
     */
    public void onUserGuideResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data.getIntExtra("rakuten.pointcard.intent.extra.BUTTON", 1) == 2) {
            view.startSignup();
        } else if (resultCode == Activity.RESULT_OK) {
            view.startLogin();
        } else {
            view.finishInit(Activity.RESULT_CANCELED);
        }
    }

    /**
     * The login web view's answer: an authorization code is exchanged for the engine token.
     */
    public void onLoginResult(int resultCode, Intent data) {
        final String code = data == null ? null : data.getStringExtra("code");
        if (resultCode != Activity.RESULT_OK || code == null) {
            view.finishInit(Activity.RESULT_CANCELED);
            return;
        }
        view.showProgress();
        final LoginServiceImpl service = (LoginServiceImpl) loginSession.getService();
        TaskRunner.run(() -> {
            service.login(code);
            final String hashedUserId = UserIdHasher.hash(service.loginState.prefs.getString("userId", null));
            RpcPreferences.getPreferences(context).edit().putString("rpc.hashed_username", hashedUserId).apply();
            barcodeService.setBarcodeId(hashedUserId);
            return null;
        }, new TaskRunner.Callback() {
            @Override
            public void onSuccess(Object result) {
                onLoggedIn();
            }

            @Override
            public void onError() {
                view.finishInit(Activity.RESULT_CANCELED);
            }
        });
    }

    public void onTermsResult(int resultCode) {
        view.finishInit(resultCode);
    }

    public void onLoggedIn() {
        if (!loginSession.isLoggedIn()) {
            view.finishInit(Activity.RESULT_CANCELED);
        } else if (RPCManager.INSTANCE.isTermsAndConditionsAccepted()) {
            view.finishInit(Activity.RESULT_OK);
        } else {
            view.startTermsAndConditions();
        }
    }
}
