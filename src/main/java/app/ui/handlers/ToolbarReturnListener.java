/*
 * One click listener shared by many screens. The constructor stores a target object and an action
 * id. onClick switches on the id, casts the target to the type that case expects and performs that
 * screen's action, such as finishing it, reloading content, checking a mail address before
 * starting a background request, or opening a web page. The id and target must match, because a
 * mismatched pair fails with ClassCastException only at click time. Any id not listed, including a
 * negative one, falls through to the default branch.
 */
package app.ui.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;

import jp.co.dradano.app.brarilix.android.ui.main.shop.ShopFragment;
import app.event.AnalyticsEvent;
import app.smsauth.SmsAuthCompletedFragment;
import app.ui.util.UiUtils;

import java.io.Serializable;
import java.util.Objects;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity;
import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanSettings;
import jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie.KohnanMovieActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardActivity;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsActivity;
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment;
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment;
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialActivity;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.quavalor.popinfo.sdk.PopinfoSegmentV2;

public final class ToolbarReturnListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: ids 0 to 17 have their own cases, and any other value takes
     * the default.
     */
    public final int actionId;
    /**
     * Each branch casts this to the concrete type it needs, so its runtime class must fit
     * actionId.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        Integer nextMode;
        // Validity flag for the password-reset branch: it starts at 1 and is set to 0 when the
        // address fails the format check.
        int valid = 1;
        switch (this.actionId) {
            case 0:
                ((CommonWebViewActivity) this.target).loadContent();
                return;
            case 1:
                AlnovanSettings alnovanSettings = (AlnovanSettings) this.target;
                alnovanSettings.finish();
                return;
            case 2:
                // Unlike the cases that simply call finish, this one goes back through the
                // activity's onBackPressed (the web view's history first).
                ((KohnanMovieActivity) this.target).onBackPressed();
                return;
            case 3:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            case 4:
                BrireVikAccountRegisterActivity brireVikAccountRegisterActivity = (BrireVikAccountRegisterActivity) this.target;
                brireVikAccountRegisterActivity.finish();
                return;
            case 5:
                BrireVikSignUpActivity brireVikSignUpActivity = (BrireVikSignUpActivity) this.target;
                brireVikSignUpActivity.finish();
                return;
            case 6:
                BrireVikSmsAuthActivity brireVikSmsAuthActivity = (BrireVikSmsAuthActivity) this.target;
                brireVikSmsAuthActivity.finish();
                return;
            case 7:
                BrireVikPasswordResetRequestActivity brireVikPasswordResetRequestActivity = (BrireVikPasswordResetRequestActivity) this.target;
                // The analytics event is sent before validation, so rejected attempts are counted
                // too.
                UiUtils.sendEventFromActivity(brireVikPasswordResetRequestActivity, AnalyticsEvent.PASSWORD_REISSUEREQUEST_SEND);
                String text = brireVikPasswordResetRequestActivity.getBinding().passwordInput.getText();
                if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                    brireVikPasswordResetRequestActivity.showErrorDialog(brireVikPasswordResetRequestActivity.getString(R.string.ve006, brireVikPasswordResetRequestActivity.getString(R.string.error_message_mail_address)));
                    valid = 0;
                }
                // Only a well-formed address reaches the view model; an invalid one returns right
                // after the dialog is shown.
                if (valid != 0) {
                    BrireVikPasswordResetRequestViewModel viewModel = brireVikPasswordResetRequestActivity.getViewModel();
                    // The address is read from the input again here, then passed with the view
                    // model's reset result holder to the use case, which starts the request.
                    String text2 = brireVikPasswordResetRequestActivity.getBinding().passwordInput.getText();
                    viewModel.getPasswordUpdateUseCase().requestPasswordReset(text2, viewModel.getResetResult());
                    return;
                }
                return;
            case 8:
                BrireVikMailAddressUpdateActivity brireVikMailAddressUpdateActivity = (BrireVikMailAddressUpdateActivity) this.target;
                UiUtils.sendEventFromActivity(brireVikMailAddressUpdateActivity, AnalyticsEvent.CHANGEEMAIL_SEND);
                String text3 = brireVikMailAddressUpdateActivity.getBinding().newMailInput.getText();
                // There are three outcomes: a malformed address shows ve006, an address equal to
                // the view model's current mailAddress value shows ve007, and only a new,
                // well-formed address starts the update coroutine.
                if (!Patterns.EMAIL_ADDRESS.matcher(text3).matches()) {
                    brireVikMailAddressUpdateActivity.showErrorDialog(brireVikMailAddressUpdateActivity.getString(R.string.ve006, brireVikMailAddressUpdateActivity.getString(R.string.error_message_mail_address)));
                    return;
                } else if (Objects.equals(text3, brireVikMailAddressUpdateActivity.getViewModel().getMailAddress().getValue())) {
                    brireVikMailAddressUpdateActivity.showErrorDialog(brireVikMailAddressUpdateActivity.getString(R.string.ve007, brireVikMailAddressUpdateActivity.getString(R.string.error_message_mail_address)));
                    return;
                } else {
                    BrireVikMailAddressUpdateViewModel viewModel2 = brireVikMailAddressUpdateActivity.getViewModel();
                    viewModel2.getMailAddressUpdateUseCase().requestMailAddressUpdate(viewModel2.getMailChangeResult(), text3);
                    return;
                }
            case 9:
                BrireVikMemberInfoConfirmActivity brireVikMemberInfoConfirmActivity = (BrireVikMemberInfoConfirmActivity) this.target;
                UiUtils.sendEventFromActivity(brireVikMemberInfoConfirmActivity, AnalyticsEvent.CHECKMEMINFO_PRIVACYPOLICY);
                String title = brireVikMemberInfoConfirmActivity.getString(R.string.privacy_policy__title);
                // Opens the privacy policy in the shared web view activity. The extras are the
                // url, the title only when the string is non-null, and post_data set to null.
                Intent intent = new Intent(brireVikMemberInfoConfirmActivity, CommonWebViewActivity.class);
                intent.putExtra("url", "https://www.store.example/pre/appkiyaku/220311_privacy02.html");
                if (title != null) {
                    intent.putExtra("title", title);
                }
                // The Serializable cast chooses a putExtra overload for the null literal, so the
                // extra is present but holds null.
                intent.putExtra("post_data", (Serializable) null);
                brireVikMemberInfoConfirmActivity.startActivity(intent);
                return;
            case 10:
                AboutRakutenPointCardActivity aboutRakutenPointCardActivity = (AboutRakutenPointCardActivity) this.target;
                // Two analytics events are sent before the external help page is opened through
                // UiUtils.openUriInPackage, with null as its third argument.
                UiUtils.sendEventFromActivity(aboutRakutenPointCardActivity, AnalyticsEvent.ABOUTRAKUTENCARD_HELP);
                UiUtils.sendEventFromActivity(aboutRakutenPointCardActivity, AnalyticsEvent.RAKUTENCARDHELP_SCREEN);
                UiUtils.openUriInPackage(aboutRakutenPointCardActivity, "https://pointcard.valvilio.co.jp/link/help/", null);
                return;
            case 11:
                SecuritySettingsActivity securitySettingsActivity = (SecuritySettingsActivity) this.target;
                securitySettingsActivity.finish();
                return;
            case 12:
                ShopFragment shopMapScreen = (ShopFragment) this.target;
                WebView webView = shopMapScreen.getBinding().webView;
                // When the screen has no shopUrl, a fixed map page is loaded instead.
                String url = shopMapScreen.shopUrl;
                if (url == null) {
                    url = "https://map.store.example/shop?env=app";
                }
                webView.loadUrl(url);
                return;
            case 13:
                AgreementFragment agreementFragment = (AgreementFragment) this.target;
                agreementFragment.loadAgreementPage();
                return;
            case 14:
                MyStoreSettingsFragment myStoreSettingsFragment = (MyStoreSettingsFragment) this.target;
                // If getActivity() returns null, the click does nothing; otherwise the returned activity is
                // finished.
                Activity activity = myStoreSettingsFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 15:
                TutorialActivity tutorialActivity = (TutorialActivity) this.target;
                tutorialActivity.finish();
                return;
            case 16:
                CommonInputText commonInputText = (CommonInputText) this.target;
                MutableLiveData<Integer> modeData = commonInputText.getInputMode();
                // A null mode, or any mode other than 3, 4, 7 or 8, returns without writing; for
                // example, 7 becomes 8, but 5 stays 5.
                Integer currentMode = modeData.getValue();
                // toggles between the paired input modes 3/4 and 7/8
                if (currentMode != null && currentMode.intValue() == 3) {
                    nextMode = 4;
                } else if (currentMode != null && currentMode.intValue() == 4) {
                    nextMode = 3;
                } else if (currentMode != null && currentMode.intValue() == 7) {
                    nextMode = 8;
                } else if (currentMode == null || currentMode.intValue() != 8) {
                    return;
                } else {
                    nextMode = 7;
                }
                modeData.setValue(nextMode);
                return;
            case 17:
                ((SmsAuthCompletedFragment) this.target).listener.onCompleted();
                return;
            default:
                // Any other id, for example 18 or -1, passes the target and the clicked view to
                // PopinfoSegmentV2.onSendButtonClick.
                PopinfoSegmentV2.onSendButtonClick((PopinfoSegmentV2) this.target, view);
                return;
        }
    }

    /**
     * The arguments come target first, then id, which is the reverse of the field order.
     */
    public ToolbarReturnListener(Object obj, int actionId) {
        this.actionId = actionId;
        this.target = obj;
    }
}
