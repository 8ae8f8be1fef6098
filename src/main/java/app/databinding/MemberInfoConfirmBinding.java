/*
 * Abstract data-binding base for the member info confirmation screen. It exposes the views for
 * name, kana name, birthday, gender, telephone, postcode and address parts, a genre section with
 * its list, a policy check button, a register button and a toolbar. It also holds the view model
 * that a concrete subclass receives through setViewModel. The static inflate factories build the
 * layout through DataBindingUtil and return the binding as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class MemberInfoConfirmBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    public final TextView addressOtherText;
    public final CommonCheckButton policyCheckButton;
    public final TextView nameText;
    public final TextView nameKanaText;
    public final LinearLayoutCompat genreLayout;
    public final TextView birthdayText;
    public final TextView telText;
    public final LinearLayoutCompat personalInfoLayout;
    public final RecyclerView genreList;
    public final TextView addressCityText;
    public final TextView postCodeText;
    public final LinearLayoutCompat addressLayout;
    public final TextView addressPrefectureText;
    public final TextView genderText;
    public final CommonButtonView registerButton;
    public final CommonToolbar toolbar;
    /**
     * Set by the concrete subclass in its setViewModel so its bindings can read it.
     */
    public BrireVikMemberInfoConfirmViewModel viewModel;

    /**
     * The parameters are ordered differently from the field declarations. Callers pass views by
     * position, so two same-typed arguments given in swapped order would be assigned to the wrong
     * fields without any error.
     */
    public MemberInfoConfirmBinding(Object bindingComponent, View root,
                                    TextView addressCityText, TextView addressOtherText,
                                    TextView addressPrefectureText, LinearLayoutCompat addressLayout,
                                    TextView birthdayText, TextView genderText,
                                    RecyclerView genreList, LinearLayoutCompat genreLayout,
                                    TextView nameKanaText, TextView nameText,
                                    LinearLayoutCompat personalInfoLayout, TextView telText,
                                    CommonCheckButton policyCheckButton, CommonButtonView registerButton,
                                    TextView postCodeText, CommonToolbar toolbar) {
        // Reserves 16 observable local field slots, which the concrete binding uses to watch
        // values from the view model.
        super(bindingComponent, root, 16);
        this.addressCityText = addressCityText;
        this.addressOtherText = addressOtherText;
        this.addressPrefectureText = addressPrefectureText;
        this.addressLayout = addressLayout;
        this.birthdayText = birthdayText;
        this.genderText = genderText;
        this.genreList = genreList;
        this.genreLayout = genreLayout;
        this.nameKanaText = nameKanaText;
        this.nameText = nameText;
        this.personalInfoLayout = personalInfoLayout;
        this.telText = telText;
        this.policyCheckButton = policyCheckButton;
        this.registerButton = registerButton;
        this.postCodeText = postCodeText;
        this.toolbar = toolbar;
    }

    /**
     * Implementations are expected to store the view model and request a rebind so the screen
     * reflects its values.
     */
    public abstract void setViewModel(BrireVikMemberInfoConfirmViewModel viewModel);

    public static MemberInfoConfirmBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the returned root view is detached and gets no layout params
        // from a container.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_member_info_confirm, null, false);
    }

    public static MemberInfoConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_member_info_confirm, root, attachToRoot);
    }
}
