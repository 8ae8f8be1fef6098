/*
 * Hosts the SDK's start-up flow: it shows a progress view and hands decisions to InitPresenter.
 * The presenter is built with the application context, the login session, the barcode service and
 * this activity as its view. Each InitView request (login, user guide, terms, signup) opens a
 * screen through its own result launcher, and that launcher's callback routes the outcome to the
 * matching presenter method. finishInit ends the flow by returning a result code to the caller and
 * closing the activity.
 */
package jp.co.valvilio.pointpartner.partnersdk.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import app.barcode.BarcodeService;
import app.login.LoginSession;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.partnersdk.RPCManager;
import jp.co.valvilio.pointpartner.partnersdk.userguide.RPCUserGuideActivity;
import jp.co.valvilio.pointpartner.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity;
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity;

import presenter.InitPresenter;
import presenter.InitView;

public class RPCInitActivity extends FragmentActivity implements InitView {

    public View progressView;
    public InitPresenter presenter;

    public ActivityResultLauncher<Intent> loginLauncher;
    public ActivityResultLauncher<Intent> secondLauncher;
    public ActivityResultLauncher<Intent> thirdLauncher;
    public ActivityResultLauncher<Intent> fourthLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_init);

        progressView = findViewById(R.id.rpcsdk_init_progress);

        Context contextProvider = getApplicationContext();
        presenter = new InitPresenter(
                contextProvider,
                LoginSession.instance,
                BarcodeService.instance,
                this);
        // Launchers are registered on every onCreate, including after recreation. The Activity
        // Result API requires registration before the activity starts, and it delivers pending
        // results to the newly registered callbacks.
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> presenter.onLoginResult(result.getResultCode(), result.getData()));
        secondLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> presenter.onUserGuideResult(result.getResultCode(), result.getData()));
        thirdLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> presenter.onTermsResult(result.getResultCode()));
        // The signup result code is ignored; whatever signup returns, the login screen opens next.
        fourthLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> startLogin());

        // Only a first creation calls the presenter's d(), so a recreated activity does not run it
        // again.
        if (savedInstanceState == null) {
            presenter.d();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the four launchers registered in onCreate.
        loginLauncher.unregister();
        secondLauncher.unregister();
        thirdLauncher.unregister();
        fourthLauncher.unregister();
    }

    @Override
    public final void startLogin() {
        Intent intent = new Intent(this, LoginWebViewActivity.class);
        String title = getString(R.string.rpcsdk_r_point_card_title);
        // Extras for the login screen: an auth alias and the title shown on that screen.
        intent.putExtra("rakuten.intent.extra.AUTH_ALIAS", "jid_web");
        intent.putExtra("rpcsdk.intent.extra.TITLE", title);
        loginLauncher.launch(intent);
    }

    @Override
    public final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void startUserGuide() {
        secondLauncher.launch(new Intent(this, RPCUserGuideActivity.class));
    }

    @Override
    public final void startSignup() {
        fourthLauncher.launch(RPCManager.INSTANCE.newSignupIntent(this));
    }

    @Override
    public final void startTermsAndConditions() {
        thirdLauncher.launch(new Intent(this, RPCTermsAndConditionsRPCWebViewActivity.class));
    }

    @Override
    public final void finishInit(int resultCode) {
        // The result code goes to whoever started this activity; no data intent is attached.
        setResult(resultCode);
        finish();
    }
}
