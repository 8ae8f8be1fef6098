/*
 * Concrete binding for the transaction list item. The constructor locates the views; setModel and
 * invalidateAll mark dirty bits and request a rebind; executeBindings then formats the model's
 * date into the date view and copies its reqClass text into the memo view. Bit 1 means the model
 * was replaced and bit 2 means a full refresh, and both are read and cleared under the object's
 * lock.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import data.HistoryItem;
import jp.co.dradano.app.brarilix.android.R;

public final class AmountListBindingImpl extends AmountListBinding {

    public static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        // Only the list is found by id and fills index 3 of the bindings array; indexes 0 to 2 are
        // filled from the layout's binding tags.
        sViewIdMap.put(R.id.amount_list, 3);
    }
    public long dirtyFlags = -1L;

    public AmountListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }

    private AmountListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[3], (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[2]);
        this.dateView.setTag(null);
        ConstraintLayout container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        this.memoView.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshotting and zeroing the flags under the lock lets a change that arrives during
            // this pass schedule another pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        HistoryItem model = this.model;
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        Calendar historyItemDate = null;
        String androidStringDateView = null;
        int minute = 0;
        String historyItemMemo = null;
        if ((dirtyFlags & 3L) != 0) {
            historyItemDate = model != null ? model.date : null;
            historyItemMemo = model != null ? model.reqClass : null;

            // With no date every component stays 0, so the text is still formatted, and after the
            // adjustment below the month shows as 1.
            if (historyItemDate != null) {
                year = historyItemDate.get(Calendar.YEAR);
                month = historyItemDate.get(Calendar.MONTH);
                day = historyItemDate.get(Calendar.DATE);
                hour = historyItemDate.get(Calendar.HOUR_OF_DAY);
                minute = historyItemDate.get(Calendar.MINUTE);
            }
            if ((dirtyFlags & 3L) != 0) {
                // Calendar.MONTH counts from 0, so a January value of 0 is shown as 1.
                month = month + 1;
            }
            final Resources dateViewResources = this.dateView.getResources();
            androidStringDateView = dateViewResources.getString(R.string.kohnan_pay_history__date_format, year, month, day, hour, minute);
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, androidStringDateView);
            TextViewBindingAdapter.setText(this.memoView, historyItemMemo);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setModel(HistoryItem model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
