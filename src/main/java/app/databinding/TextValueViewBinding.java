/*
 * Binds one String to a layout whose root is itself the TextView. setText stores the value, sets
 * bit 0 and schedules a rebind; executeBindings writes the stored text when bit 0 or the
 * full-refresh bit 1 is set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.dradano.app.brarilix.android.R;

public final class TextValueViewBinding extends TextValueBinding {

    public long mDirtyFlags = -1L;
    public final TextView textView;

    public TextValueViewBinding(DataBindingComponent dataBindingComponent, View rootView) {
        // One slot and no id map: slot 0 receives the root view, which the private constructor
        // casts to TextView.
        this(dataBindingComponent, rootView, ViewDataBinding.mapBindings(dataBindingComponent, rootView, 1, null, null));
    }

    private TextValueViewBinding(DataBindingComponent dataBindingComponent, View rootView, Object[] bindings) {
        super(dataBindingComponent, rootView);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String text = this.text;
        // Mask 3 covers bit 0 from setText and bit 1 from invalidateAll; for example, after
        // setText("A") the flags are 1, so 1 & 3 is nonzero and the text is written.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The full-refresh bit makes the first pass write the text even if setText was never
            // called.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setText(String textString) {
        this.text = textString;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    /**
     * With no observable slots, no field change can be reported here, so this returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Id 15 goes to setText and returns true; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (15 == variableId) { setText((String) variable); return true; }
        return false;
    }
}
