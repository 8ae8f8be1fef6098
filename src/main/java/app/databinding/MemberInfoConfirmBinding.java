package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import jp.co.dradano.app.brarilix.android.R;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class MemberInfoConfirmBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    public final TextView addressText;
    public final CommonCheckButton agreeCheck;
    public final TextView cardNumberText;
    public final TextView cardText;
    public final LinearLayoutCompat cardContainer;
    public final TextView emailText;
    public final TextView footerText;
    public final LinearLayoutCompat footerContainer;
    public final RecyclerView infoList;
    public final TextView nameText;
    public final TextView noticeText;
    public final LinearLayoutCompat phoneContainer;
    public final TextView phoneText;
    public final TextView postalText;
    public final CommonButtonView submitButton;
    public final CommonToolbar toolbar;
    public BrireVikMemberInfoConfirmViewModel viewModel;

    public MemberInfoConfirmBinding(Object bindingComponent, View root,
                                    TextView nameText, TextView addressText,
                                    TextView phoneText, LinearLayoutCompat phoneContainer,
                                    TextView emailText, TextView postalText,
                                    RecyclerView infoList, LinearLayoutCompat cardContainer,
                                    TextView cardText, TextView cardNumberText,
                                    LinearLayoutCompat footerContainer, TextView footerText,
                                    CommonCheckButton agreeCheck, CommonButtonView submitButton,
                                    TextView noticeText, CommonToolbar toolbar) {
        super(bindingComponent, root, 16);
        this.nameText = nameText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.phoneContainer = phoneContainer;
        this.emailText = emailText;
        this.postalText = postalText;
        this.infoList = infoList;
        this.cardContainer = cardContainer;
        this.cardText = cardText;
        this.cardNumberText = cardNumberText;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
        this.agreeCheck = agreeCheck;
        this.submitButton = submitButton;
        this.noticeText = noticeText;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(BrireVikMemberInfoConfirmViewModel viewModel);

    public static MemberInfoConfirmBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_member_info_confirm, null, false);
    }

    public static MemberInfoConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_member_info_confirm, root, attachToRoot);
    }
}
