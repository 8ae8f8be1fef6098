/*
 * Abstract binding for the member info registration guidance layout. It exposes the layout's post
 * button, container and toolbar, plus a guidance view model field. The inflate helpers return the
 * concrete binding that DataBindingUtil creates for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar;

public abstract class ModalBinding extends ViewDataBinding {

    public final CommonButtonView postButton;
    public final LinearLayoutCompat container;
    public final ModalToolbar toolbar;
    public BrireVikMemberInfoRegisterGuidanceViewModel viewModel;

    public ModalBinding(Object _bindingComponent, View _root,
                        CommonButtonView postButton, LinearLayoutCompat container, ModalToolbar toolbar) {
        // A local field count of 0 means this binding tracks no observable values.
        super(_bindingComponent, _root, 0);
        this.postButton = postButton;
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Declared so callers can attach handlers through this type without knowing the concrete
     * class.
     */
    public abstract void bindHandlers();

    public static final int DEFAULT_FLAG = 0;

    public static ModalBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_member_info_register_guidance, null, false);
    }

    public static ModalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root as well as taking its
        // layout parameters from it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_member_info_register_guidance, root, attachToRoot);
    }
}
