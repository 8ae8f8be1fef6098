/*
 * Holds typed references to the account register screen's views and its view model, so screen code
 * reaches each widget through a field instead of a lookup. A concrete subclass finds each view in
 * the inflated layout, passes it to the constructor, and implements setViewModel, which stores the
 * model and schedules a rebind. Both inflate methods hand the layout resource to DataBindingUtil,
 * which builds the binding. Callers then set the view model so that its observed values reach the
 * views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

/**
 * アカウント登録画面のデータバインディングクラス
 * Data binding class for the account register screen
 */
public abstract class BrireVikAccountRegisterBinding extends ViewDataBinding {
    public static final int sFlagNone = 0;
    /**
     * Outer linear layout of the screen. Like every final view field here, it is assigned once in
     * the constructor and never replaced, so it can be read at any point after inflation.
     */
    public final LinearLayoutCompat rootLayout;
    public final CommonInputText mailAddressInput;
    public final CommonInputText passwordInput;
    public final CommonInputText passwordConfirmInput;
    public final CommonInputText cardNumberInput;
    //
    // PIN番号入力フィールド
    // PIN number input field
    //
    /** 暗証番号/PIN number */
    public final CommonInputText pinNumberInput;
    //
    // プラスチックカード使用レイアウト
    // Use plastic card layout
    //
    /** プラスチックカード使用レイアウト/Use plastic card layout */
    public final ConstraintLayout usePlasticCardLayout;
    public final CommonCheckButton termCheckButton;
    //
    // 登録ボタン
    // Register button
    //
    /** 登録ボタン/Register button */
    public final CommonButtonView registerButton;
    //
    // プラスチックカード使用スイッチ
    // Use plastic card switch
    //
    /** プラスチックカード使用スイッチ/Use plastic card switch */
    public final SwitchCompat usePlasticCardSwitch;
    public final CommonCheckButton policyCheckButton;
    //
    // ツールバー
    // Toolbar
    //
    /** ツールバー/Toolbar */
    public final CommonToolbar toolbar;
    //
    // コンテンツレイアウト
    // Content layout
    //
    /** コンテンツレイアウト/Content layout */
    public final LinearLayoutCompat contentLayout;
    // ビューモデル
    // View Model
    //
    /** ビューモデル/View Model */
    public BrireVikAccountRegisterViewModel viewModel;

    /**
     * アカウント登録画面のデータバインディングクラス
     * Data binding class for the account register screen
     */
    public BrireVikAccountRegisterBinding(
            Object bindingComponent,
            View root,
            LinearLayoutCompat rootLayout,
            CommonInputText mailAddressInput,
            CommonInputText passwordInput,
            CommonInputText passwordConfirmInput,
            CommonInputText cardNumberInput,
            CommonInputText pinNumberInput,
            ConstraintLayout usePlasticCardLayout,
            CommonCheckButton termCheckButton,
            CommonButtonView registerButton,
            SwitchCompat usePlasticCardSwitch,
            CommonCheckButton policyCheckButton,
            CommonToolbar toolbar,
            LinearLayoutCompat contentLayout) {
        // The third argument is the number of observable fields the binding tracks. The subclass
        // registers four LiveData slots, numbered zero to three, for wafError, submitEnabled,
        // usePlasticCardEnabled and loading.
        super(bindingComponent, root, 4);
        this.rootLayout = rootLayout;
        this.mailAddressInput = mailAddressInput;
        this.passwordInput = passwordInput;
        this.passwordConfirmInput = passwordConfirmInput;
        this.cardNumberInput = cardNumberInput;
        this.pinNumberInput = pinNumberInput;
        this.usePlasticCardLayout = usePlasticCardLayout;
        this.termCheckButton = termCheckButton;
        this.registerButton = registerButton;
        this.usePlasticCardSwitch = usePlasticCardSwitch;
        this.policyCheckButton = policyCheckButton;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
    }

    /**
     * The implementation stores the model in viewModel and marks the binding dirty. Null is
     * accepted, and then every bound value falls back to false at the next rebind.
     */
    public abstract void setViewModel(
        @androidx.annotation.Nullable BrireVikAccountRegisterViewModel viewModel);

    /**
     * Inflates with no parent and without attaching, so the root view gets no layout params from a
     * container and the caller must add it to the hierarchy itself.
     */
    public static BrireVikAccountRegisterBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_account_register, null, false);
    }

    /**
     * When root is given, its layout params apply to the inflated view. With attachToRoot true the
     * view is also added to root; with false, root is only used to build the params.
     */
    public static BrireVikAccountRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_account_register, root, attachToRoot);
    }
}
