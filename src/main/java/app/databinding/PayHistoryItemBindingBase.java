/*
 * Declares the list row binding's amount text, amount layout and title views and its
 * AmountHistoryItem field, with inflate helpers that build the concrete binding from the row
 * layout through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import data.AmountHistoryItem;

import jp.co.dradano.app.brarilix.android.R;

public abstract class PayHistoryItemBindingBase extends ViewDataBinding {

    public static final int NO_INCLUDES = 0;
    public final AppCompatTextView amountText;
    public final LinearLayoutCompat amountLayout;
    public final AppCompatTextView titleText;
    public AmountHistoryItem item;

    public PayHistoryItemBindingBase(Object component, View root, AppCompatTextView amountText, LinearLayoutCompat amountLayout, AppCompatTextView titleText) {

        // Passes 0 as the observer slot count, which matches the subclass's onFieldChange never
        // reporting a change.
        super(component, root, NO_INCLUDES);
        this.amountText = amountText;
        this.amountLayout = amountLayout;
        this.titleText = titleText;
    }

    /**
     * The subclass stores the item, sets dirty bit 1 and requests a rebind.
     */
    public abstract void setItem(AmountHistoryItem item);

    public static PayHistoryItemBindingBase inflate(LayoutInflater inflater) {
        // Detached inflate with no parent, so the caller must add the returned root view to a
        // hierarchy.
        return DataBindingUtil.inflate(inflater, R.layout.view_kohnan_pay_history_amount_list_item, null, false);
    }

    public static PayHistoryItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot false only uses root to resolve layout parameters, while true also adds the
        // row to root.
        return DataBindingUtil.inflate(inflater, R.layout.view_kohnan_pay_history_amount_list_item, root, attachToRoot);
    }
}
