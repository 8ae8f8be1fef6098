/*
 * Abstract binding for the transaction list item layout. It exposes the layout's list, date and
 * memo views as final fields, plus a HistoryItem model. The static inflate methods return the
 * concrete subclass that DataBindingUtil creates for that layout, and setModel is left to that
 * subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import data.HistoryItem;

import jp.co.dradano.app.brarilix.android.R;

public abstract class AmountListBinding extends ViewDataBinding {

    public final RecyclerView amountList;
    public final AppCompatTextView dateView;
    public final AppCompatTextView memoView;
    public HistoryItem model;

    public AmountListBinding(Object _bindingComponent, View _root,
                             RecyclerView amountList, AppCompatTextView dateView, AppCompatTextView memoView) {
        // A local field count of 0 means this binding observes no observable fields or LiveData
        // values of its own.
        super(_bindingComponent, _root, 0);
        this.amountList = amountList;
        this.dateView = dateView;
        this.memoView = memoView;
    }

    public abstract void setModel(HistoryItem model);

    public static final int DEFAULT_FLAG = 0;

    public static AmountListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.view_kohnan_pay_history_transaction_list_item, null, false);
    }

    public static AmountListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_kohnan_pay_history_transaction_list_item, root, attachToRoot);
    }
}
