/*
 * Base binding for a balance-merge screen. It holds the card number and PIN inputs, the merge
 * button, a phone number text, a terms check button and a modal header, plus the view model that a
 * subclass binds through setViewModel. The static inflate methods let DataBindingUtil build the
 * concrete binding for the layout and return it typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import jp.co.dradano.app.brarilix.android.R;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar;

// Base of the activity_kohnan_pay_merge_balance binding (missing from the tree), named as BrireVikObviLiaActivity reads it.
public abstract class ObviLiaBindingBase extends ViewDataBinding {
    public final CommonInputText cardNumberInput;
    public final CommonButtonView mergeButton;
    public final AppCompatTextView phoneNumberText;
    public final CommonInputText pinNumberInput;
    public final CommonCheckButton termsCheckButton;
    public final ModalToolbar header;
    public BrireVikObviLiaViewModel viewModel;

    public ObviLiaBindingBase(Object _bindingComponent, View _root, CommonInputText cardNumberInput, CommonButtonView mergeButton,
                              AppCompatTextView phoneNumberText, CommonInputText pinNumberInput, CommonCheckButton termsCheckButton, ModalToolbar header) {
        // The 3 tells ViewDataBinding how many observable slots the concrete binding may register
        // for change tracking.
        super(_bindingComponent, _root, 3);
        this.cardNumberInput = cardNumberInput;
        this.mergeButton = mergeButton;
        this.phoneNumberText = phoneNumberText;
        this.pinNumberInput = pinNumberInput;
        this.termsCheckButton = termsCheckButton;
        this.header = header;
    }

    public abstract void setViewModel(BrireVikObviLiaViewModel viewModel);

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    public static ObviLiaBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_merge_balance, null, false);
    }

    /**
     * With attachToRoot true the inflated layout is added to root. With false, root only supplies
     * layout parameters.
     */
    public static ObviLiaBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_merge_balance, root, attachToRoot);
    }
}
