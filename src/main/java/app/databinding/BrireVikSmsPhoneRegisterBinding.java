package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

/**
 * SMS・電話番号認証画面用のデータバインディングクラス
 * Data binding class for the SMS / phone number authentication screen
 */
public abstract class BrireVikSmsPhoneRegisterBinding extends ViewDataBinding {
    public static final int sFlagNone = 0;
    //
    // 電話番号入力フィールド
    // Phone Number Input Field
    //
    /** 電話番号/Phone Number */
    public final CommonInputText phoneNumberInput;
    //
    // 登録ボタン
    // Register Button
    //
    /** 登録/Register */
    public final CommonButtonView registerButton;
    //
    // コンテンツコンテナ
    // Content Container
    //
    /** コンテンツコンテナ/Content Container */
    public final androidx.appcompat.widget.LinearLayoutCompat contentLayout;
    //
    // ツールバー
    // Toolbar
    //
    /** ツールバー/Toolbar */
    public final CommonToolbar toolbar;
    // ビューモデル
    // View Model
    //
    /** ビューモデル/View Model */
    public BrireVikSmsPhoneRegisterViewModel viewModel;

    /**
     * SMS・電話番号認証画面用のコンストラクタ
     * Constructor for the SMS / phone number authentication screen
     *
     * @param bindingComponent データバインディングコンポーネント/Data binding component
     * @param root ルートビュー/Root view
     * @param phoneNumberInput 電話番号入力フィールド/Phone number input field
     * @param registerButton 登録ボタン/Register button
     * @param contentLayout コンテンツコンテナ/Content container
     * @param toolbar ツールバー/Toolbar
     */
    public BrireVikSmsPhoneRegisterBinding(
            Object bindingComponent,
            View root,
            CommonInputText phoneNumberInput,
            CommonButtonView registerButton,
            LinearLayoutCompat contentLayout,
            CommonToolbar toolbar) {
        super(bindingComponent, root, 3);
        this.phoneNumberInput = phoneNumberInput;
        this.registerButton = registerButton;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(
        @androidx.annotation.Nullable BrireVikSmsPhoneRegisterViewModel viewModel);

    public static BrireVikSmsPhoneRegisterBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_sms_phone_register, null, false);
    }

    public static BrireVikSmsPhoneRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_sms_phone_register, root, attachToRoot);
    }
}
