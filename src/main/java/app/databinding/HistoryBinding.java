/*
 * Abstract binding for a layout with a RecyclerView history list and a CommonToolbar, plus a
 * BrireVikHistoryViewModel slot that a concrete subclass fills through setViewModel. Both static
 * inflate helpers go through DataBindingUtil with the same history layout resource, so the result
 * is whatever binding class DataBindingUtil maps to that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class HistoryBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;

    public BrireVikHistoryViewModel viewModel;
    public final RecyclerView historyList;
    public final CommonToolbar toolbar;

    public HistoryBinding(Object _bindingComponent, View root, RecyclerView historyList, CommonToolbar toolbar) {
        // The third argument is the number of local observable slots the binding may register, so
        // three are reserved here for LiveData or observable fields.
        super(_bindingComponent, root, 3);
        this.historyList = historyList;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(BrireVikHistoryViewModel model);

    public static HistoryBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root is not attached to
        // anything, and the caller must add it to a view group.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_history, null, false);
    }

    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_history, root, attachToRoot);
    }
}
