package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

/**
 * テキスト入力フィールドのデータバインディングクラス
 * Data binding class for text input fields
 */
public abstract class TextInputBinding extends ViewDataBinding {
    //
    // 入力フィールド
    // Input Field
    //
    /** 入力フィールド/Input field */
    public final EditText inputField;
    //
    // 左アイコン
    // Left Icon
    //
    /** 左アイコン/Left icon */
    public final ImageView leftIcon;
    //
    // 右アイコン
    // Right Icon
    //
    /** 右アイコン/Right icon */
    public final ImageView rightIcon;
    //
    // コンテナ
    // Container
    //
    /** コンテナ/Container */
    public final ConstraintLayout container;

    public String hintText;
    public String titleText;
    public Integer iconRes;
    public Integer colorRes;

    /** ヒントテキスト/Hint text */
    public abstract void setHintText(@androidx.annotation.Nullable java.lang.String hintText);

    /** アイコン/Icon */
    public abstract void setIconRes(@androidx.annotation.Nullable java.lang.Integer iconRes);

    /** タイトルテキスト/Title text */
    public abstract void setTitleText(@androidx.annotation.Nullable java.lang.String titleText);

    /** カラー/Color */
    public abstract void setColorRes(@androidx.annotation.Nullable java.lang.Integer colorRes);

    /**
     * テキスト入力フィールドのコンストラクタ
     * Constructor for text input fields
     *
     * @param bindingComponent データバインディングコンポーネント/Data binding component
     * @param root ルートビュー/Root view
     * @param inputField 入力フィールド/Input field
     * @param leftIcon 左アイコン/Left icon
     * @param rightIcon 右アイコン/Right icon
     * @param container コンテナ/Container
     */
    public TextInputBinding(
            Object bindingComponent,
            View root,
            EditText inputField,
            ImageView leftIcon,
            ImageView rightIcon,
            ConstraintLayout container) {
        super(bindingComponent, root, 0);
        this.inputField = inputField;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
    }

    public static TextInputBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_input_text, null, false);
    }

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_input_text, root, attachToRoot);
    }
}
