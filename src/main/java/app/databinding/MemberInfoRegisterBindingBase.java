/*
 * Declares the views of a member-info registration form binding, from text inputs and two lists to
 * radio buttons and a toolbar, along with the view-model field that subclasses replace through
 * setMemberInfoViewModel. The constructor only stores the views it is handed, so a subclass must
 * pass them in exactly the parameter order. The inflate helpers build the concrete binding from
 * the registration layout through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class MemberInfoRegisterBindingBase extends ViewDataBinding {

    public static final int NO_INCLUDES = 0;
    // The view fields are named by position, not by what the layout shows there: cityInput/emailInput/streetInput/
    // prefectureInput = last name/first name/last name kana/first name kana, phoneInput = birthday, houseNumberInput = phone
    // number, phoneNumberInput = post code, nameInput/kanaInput/birthdayInput = address 1 (prefecture)/2/3,
    // positionInput/departmentInput/companyInput = year/month/day (Android 7), historyList = prefecture list, optionList = genres.
    public final LinearLayoutCompat formLayout;
    public final CommonButtonView submitButton;
    public final CommonInputText nameInput;
    public final CommonInputText kanaInput;
    public final CommonInputText birthdayInput;
    public final CommonInputText phoneInput;
    public final CommonInputText emailInput;
    public final CommonInputText prefectureInput;
    public final CommonInputText cityInput;
    public final CommonInputText streetInput;
    public final CommonInputText houseNumberInput;
    public final CommonInputText phoneNumberInput;
    public final ConstraintLayout addressLayout;
    public final RecyclerView optionList;
    public final LinearLayoutCompat optionLayout;
    public final CommonButtonView backButton;
    public final CommonButtonView nextButton;
    public final ConstraintLayout buttonLayout;
    public final CommonInputText companyInput;
    public final CommonInputText departmentInput;
    public final CommonInputText positionInput;
    public final LinearLayoutCompat genderLayout;
    public final CardView infoCard;
    public final RecyclerView historyList;
    public final LinearLayoutCompat radioLayout;
    public final RadioGroup genderGroup;
    public final RadioButton maleButton;
    public final RadioButton femaleButton;
    public final RadioButton otherButton;
    public final RadioButton noAnswerButton;
    public final CommonToolbar toolbar;
    /**
     * Starts null, and the abstract setter below is what a subclass implements to replace it.
     */
    public BrireVikMemberInfoRegisterViewModel memberInfoViewModel;

    /**
     * Arguments are assigned strictly by position. Many neighbouring parameters share the
     * CommonInputText or RadioButton type, so swapping two of them still compiles but binds the
     * wrong view to the field.
     */
    public MemberInfoRegisterBindingBase(Object component, View root, LinearLayoutCompat formLayout, CommonButtonView submitButton, CommonInputText nameInput, CommonInputText kanaInput, CommonInputText birthdayInput, CommonInputText phoneInput, CommonInputText emailInput, CommonInputText prefectureInput, CommonInputText cityInput, CommonInputText streetInput, CommonInputText houseNumberInput, CommonInputText phoneNumberInput, ConstraintLayout addressLayout, RecyclerView optionList, LinearLayoutCompat optionLayout, CommonButtonView backButton, CommonButtonView nextButton, ConstraintLayout buttonLayout, CommonInputText companyInput, CommonInputText departmentInput, CommonInputText positionInput, LinearLayoutCompat genderLayout, CardView infoCard, RecyclerView historyList, LinearLayoutCompat radioLayout, RadioGroup genderGroup, RadioButton maleButton, RadioButton femaleButton, RadioButton otherButton, RadioButton noAnswerButton, CommonToolbar toolbar) {

        // Reserves 18 observer slots for the subclass's observable registrations, and any slot
        // index it uses must stay below 18.
        super(component, root, 18);
        this.formLayout = formLayout;
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.kanaInput = kanaInput;
        this.birthdayInput = birthdayInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.prefectureInput = prefectureInput;
        this.cityInput = cityInput;
        this.streetInput = streetInput;
        this.houseNumberInput = houseNumberInput;
        this.phoneNumberInput = phoneNumberInput;
        this.addressLayout = addressLayout;
        this.optionList = optionList;
        this.optionLayout = optionLayout;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.buttonLayout = buttonLayout;
        this.companyInput = companyInput;
        this.departmentInput = departmentInput;
        this.positionInput = positionInput;
        this.genderLayout = genderLayout;
        this.infoCard = infoCard;
        this.historyList = historyList;
        this.radioLayout = radioLayout;
        this.genderGroup = genderGroup;
        this.maleButton = maleButton;
        this.femaleButton = femaleButton;
        this.otherButton = otherButton;
        this.noAnswerButton = noAnswerButton;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so callers can set the model on this base type without knowing the concrete
     * binding.
     */
    public abstract void setMemberInfoViewModel(BrireVikMemberInfoRegisterViewModel memberInfoViewModel);

    public static MemberInfoRegisterBindingBase inflate(LayoutInflater inflater) {
        // Detached inflate with no parent, so the caller must add the returned root view to a
        // hierarchy.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_member_info_register, null, false);
    }

    public static MemberInfoRegisterBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root at once, while false only uses root to
        // resolve layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_member_info_register, root, attachToRoot);
    }
}
