package jp.co.valvilio.pointpartner.partnersdk.init;

import provider.ContextProvider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultRegistry$a;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.q0_2;

import app.barcode.BarcodeService;
import contract.StartActivityContract;
import app.login.LoginSession;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity;

import presenter.InitPresenter;
import presenter.InitResultCallback;
import presenter.InitView;

import result.ResultCallback;

public class RPCInitActivity extends FragmentActivity implements InitView {

    public View progressView;
    public InitPresenter presenter;

    public ActivityResultRegistry$a loginLauncher;
    public ActivityResultRegistry$a secondLauncher;
    public ActivityResultRegistry$a thirdLauncher;
    public ActivityResultRegistry$a fourthLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_init);

        progressView = findViewById(R.id.rpcsdk_init_progress);

        ContextProvider contextProvider = new ContextProvider(getApplicationContext());
        presenter = new InitPresenter(
                contextProvider,
                LoginSession.INSTANCE,
                BarcodeService.INSTANCE,
                this);
        loginLauncher = (ActivityResultRegistry$a) registerForActivityResult(new StartActivityContract(), new InitResultCallback(this, 0));
        secondLauncher = (ActivityResultRegistry$a) registerForActivityResult(new StartActivityContract(), new ResultCallback(this, 3));
        thirdLauncher = (ActivityResultRegistry$a) registerForActivityResult(new StartActivityContract(), new q0_2(this, 6));
        fourthLauncher = (ActivityResultRegistry$a) registerForActivityResult(new StartActivityContract(), new InitResultCallback(this, 1));

        if (savedInstanceState == null) {
            presenter.d();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        loginLauncher.unregister();
        secondLauncher.unregister();
        thirdLauncher.unregister();
        fourthLauncher.unregister();
    }

    @Override
    public final void startLogin() {
        Intent intent = new Intent(this, LoginWebViewActivity.class);
        String title = getString(R.string.rpcsdk_r_point_card_title);
        intent.putExtra("rakuten.intent.extra.AUTH_ALIAS", "jid_web");
        intent.putExtra("rpcsdk.intent.extra.TITLE", title);
        loginLauncher.launch(intent);
    }

    @Override
    public final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }
}
