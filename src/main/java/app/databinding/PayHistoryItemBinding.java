/*
 * Binds one list row to an AmountHistoryItem. setItem stores the item and marks the mask, and
 * executeBindings writes the item's title, an amount text and the amount layout's visibility. No
 * observable fields are tracked, so the row refreshes only when setItem or invalidateAll is
 * called. Inside executeBindings the amount takes one of two text paths, recorded in bits 4 and 8
 * of a local copy of the mask, before the views are written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.dradano.app.brarilix.android.R;
import data.AmountHistoryItem;

public final class PayHistoryItemBinding extends PayHistoryItemBindingBase {

    public static final SparseIntArray viewsWithIds;
    /**
     * Bit 1 means the item was replaced and bit 2 a full rebind. Bits 4 and 8 are set only on
     * executeBindings' local copy.
     */
    public long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.unit, 4);
    }

    public PayHistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: 0 to 3 come from the layout's tagged views, and 4 from the unit id mapped
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private PayHistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatTextView)bindings[3], (LinearLayoutCompat)bindings[2], (AppCompatTextView)bindings[1]);
        AppCompatTextView unitText = (AppCompatTextView)bindings[4];

        // All bits set, so the binding is pending until invalidateAll below narrows the mask to 2.
        this.dirtyFlags = -1L;
        this.amountText.setTag(null);
        this.amountLayout.setTag(null);
        this.titleText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout)bindings[0];
        constraintLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int fieldId) {
        // Nothing is observed, since the base reserves zero slots, so no field change ever asks
        // for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {

        long flags = 0L;
        // Snapshot and clear under the lock, so a setItem arriving mid-pass leaves its bit for the
        // next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Setup

        Integer itemAmount = null;
        AmountHistoryItem item = null;
        String title = null;
        int amountVisibility = 0;
        boolean isZero = false;
        int amount = 0;
        String amountText = null;
        boolean isNotNull = false;

        // Bind variables

        item = this.item;

        // Value resolver

        if ((flags & 3L) != 0L) {
            // A null item yields a null amount and a null title.
            itemAmount = item != null ? item.amount : null;
            title = item != null ? item.title : null;
            isNotNull = itemAmount != null;
            // safeUnbox maps a null amount to 0, so isZero is also true when the amount is
            // missing.
            amount = ViewDataBinding.safeUnbox(itemAmount);
            isZero = amount == 0;

            if ((flags & 3L) != 0L) {
                if (isNotNull) {
                    flags |= 32L;
                } else {
                    flags |= 16L;
                }
            }

            // GONE hides the whole amount layout when there is no amount.
            amountVisibility = isNotNull ? View.VISIBLE : View.GONE;

            if ((flags & 3L) != 0L) {
                if (isZero) {
                    flags |= 8L;
                } else {
                    flags |= 4L;
                }
            }
        }

        // Only a non-zero amount reads the format string, with the boxed amount as its argument.
        // For example, amount 1200 sets bit 4, shows the formatted text and keeps the layout
        // visible. Amount 0 sets bit 8 and shows "0". A null amount also shows "0", but the layout
        // is GONE.
        if ((flags & 4L) != 0L) {
            amountText = this.amountText.getResources().getString(R.string.kohnan_pay_history__amount_format, itemAmount);
        }

        // Layout

        if ((flags & 3L) != 0L) {
            // A zero amount overrides the text with the literal "0"; on that path amountText is
            // still null from setup.
            amountText = isZero ? "0" : amountText;
            TextViewBindingAdapter.setText(this.amountText, amountText);
            amountLayout.setVisibility(amountVisibility);
            TextViewBindingAdapter.setText(titleText, title);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes the 3 mask, so every view is rewritten.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void setItem(AmountHistoryItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // 10 is the same variable id that setVariable matches.
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 10 routes to setItem, and a value of another type fails the cast. Any other id
        // returns false.
        if (10 == variableId) { setItem((AmountHistoryItem) variable); return true; }
        return false;
    }
}
