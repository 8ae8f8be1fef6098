/*
 * Handles a tab item layout that binds no values. Its constructor gets a three-slot view array
 * from mapBindings (root, tab_icon, tab_text), clears the root's binding tag, registers itself on
 * the root and schedules a pass. The pass only clears dirtyFlags, so hasPendingBindings is true
 * from construction until that first pass and after each invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public final class TabPayItemBinding extends TabItemBindingBase {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts as all ones; invalidateAll in the constructor sets it to 1 before any pass runs.
     */
    public long dirtyFlags = -1;

    static {
        VIEW_IDS.put(R.id.tab_icon, 1);
        VIEW_IDS.put(R.id.tab_text, 2);
    }

    public TabPayItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, VIEW_IDS));
    }

    private TabPayItemBinding(DataBindingComponent component, View view, Object[] views) {
        super(component, view);
        ImageView tabIcon = (ImageView) views[1];
        TextView tabText = (TextView) views[2];
        ((ConstraintLayout) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is registered, so every change report is refused and causes no rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
