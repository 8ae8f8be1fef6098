/*
 * Mirrors a Boolean variable onto a check box and onto the root layout's background. True checks
 * the box and uses the enabled shape; false or null clears it and uses the disabled shape.
 * setChecked stores the value, sets bit 1 and requests a rebind; invalidateAll sets bit 2.
 * executeBindings acts when either bit is present. No LiveData is observed, so onFieldChange
 * always returns false.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public final class CheckButtonBinding extends CheckButtonBaseBinding {

    /**
     * Only child_view is mapped by id, to slot 2. The root (slot 0) and the check box (slot 1) are
     * found through layout tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.child_view, 2);
    }

    public CheckButtonBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots: 0 is the root layout, 1 the check box and 2 the child view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private CheckButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (AppCompatCheckBox) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.checkBox.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags in one locked step, so a setChecked call during the pass
        // is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean isChecked = false;
        Drawable drawable = null;
        Boolean checkedValue = this.checked;
        // Mask 3 is bit 1 from setChecked plus bit 2 from invalidateAll. For example, the first
        // pass after construction sees 2, and 2 & 3 is nonzero.
        long checkedDirty = 3 & dirtyFlags;
        if (checkedDirty != 0) {
            // A null checked value unboxes to false, which gives an unchecked box with the
            // disabled shape.
            isChecked = ViewDataBinding.safeUnbox(checkedValue);
            if (checkedDirty != 0) {
                if (isChecked) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (isChecked) {
                // The drawable is resolved from the root layout's context on every pass that hits
                // the mask.
                drawable = AppCompatResources.getDrawable(this.rootLayout.getContext(), R.drawable.shape_common_check_button_enable);
            } else {
                drawable = AppCompatResources.getDrawable(this.rootLayout.getContext(), R.drawable.shape_common_check_button_disable);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Both writes happen under the same mask, so after a pass the check mark and the
            // background agree.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, isChecked);
            this.rootLayout.setBackground(drawable);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies inside mask 3, so the queued pass applies the current checked value.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // app.databinding.CheckButtonBaseBinding
    public final void setChecked(Boolean bool) {
        this.checked = bool;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 4 is the variable id that setVariable maps to this setter.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) { setChecked((Boolean) variable); return true; }
        return false;
    }
}
