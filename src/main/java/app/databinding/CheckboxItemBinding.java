/*
 * Concrete binding for the checkbox item. Each setter stores its value, sets a bit in dirtyFlags
 * under the instance lock, notifies listeners and requests a rebind. When the framework later
 * calls executeBindings, it takes and clears the bit mask, then reapplies only the parts whose
 * bits are set. The label text goes to labelView. The checked value selects the enable or disable
 * background drawable for rootLayout.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.dradano.app.brarilix.android.R;

public final class CheckboxItemBinding extends app.databinding.CheckboxBinding {

    /**
     * Maps view ids to binding slots for mapBindings; only the checkbox needs an entry here, in
     * slot 2.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    // Bit 0: label, bit 1: checked state, bit 2: full rebind
    public long dirtyFlags = -1L;

    public final TextView labelView;

    static {
        viewIds.put(R.id.checkbox, 2);
    }

    public CheckboxItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 3 views: slot 0 is the root layout, slot 1 the label and slot 2 the checkbox,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private CheckboxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatCheckBox) bindings[2],
                (ConstraintLayout) bindings[0]);
        labelView = (TextView) bindings[1];
        labelView.setTag(null);

        rootLayout.setTag(null);

        // Stores this binding on the root view so the data-binding library can find it from the
        // view later.
        root.setTag(jp.co.dradano.app.brarilix.android.R.id.dataBinding, this);
        // Starts with a full rebind, so the first executeBindings applies both the label and the
        // background.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 2 alone; both masks in executeBindings (0x05 and
            // 0x06) include bit 2, so every view is refreshed.
            dirtyFlags = 0x04L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public final void setLabel(final String labelText) {
        this.labelText = labelText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public final void setChecked(final Boolean checkedValue) {
        this.checkedValue = checkedValue;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is copied and zeroed together under the lock; a setter that runs during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String labelText = this.labelText;
        Drawable rootLayoutBackground = null;
        Boolean checkedValue = this.checkedValue;

        // Nonzero when the checked value changed or a full rebind is pending; for example
        // setChecked(true) gives 0x02 and selects the enable drawable.
        long checkedFlags = dirtyFlags & 0x06L;
        if (checkedFlags != 0L) {
            // A null checkedValue unboxes to false, so an unset value shows the disable drawable.
            boolean checkedValueBoolean = ViewDataBinding.safeUnbox(checkedValue);
            if (checkedFlags != 0L) {
                dirtyFlags |= checkedValueBoolean ? 0x10L : 0x08L;
            }
            Context context;
            int drawableRes;
            if (checkedValueBoolean) {
                context = rootLayout.getContext();
                drawableRes = jp.co.dradano.app.brarilix.android.R.drawable.shape_common_check_button_enable;
            } else {
                context = rootLayout.getContext();
                drawableRes = jp.co.dradano.app.brarilix.android.R.drawable.shape_common_check_button_disable;
            }
            rootLayoutBackground = AppCompatResources.getDrawable(context, drawableRes);
        }
        // Label bit or full-rebind bit: after only setLabel the mask is 0x01, so the text is set
        // here and the background step below is skipped.
        if ((dirtyFlags & 0x05L) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, labelText);
        }
        if ((dirtyFlags & 0x06L) != 0L) {
            // Runs under the same mask as the drawable lookup above, so rootLayoutBackground has
            // always been resolved by this point.
            this.rootLayout.setBackground(rootLayoutBackground);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so values reach this binding only through setChecked and
        // setLabel.
        return false;
    }
}
