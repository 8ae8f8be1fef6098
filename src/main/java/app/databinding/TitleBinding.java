/*
 * Binds a two-view title layout: the root ConstraintLayout goes to ValueTextBinding, and the
 * TextView in slot 1 shows the text variable. setText stores the string, sets bit 0x1 and requests
 * a rebind. executeBindings then copies the stored text into the TextView whenever that bit or the
 * invalidate-all bit 0x2 is set. No fields are observed, so onFieldChange never reports a change.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.dradano.app.brarilix.android.R;

public final class TitleBinding extends ValueTextBinding {

    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView titleText;

    public TitleBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // No id table is passed, because both views come from binding tags and fill the two slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private TitleBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask in executeBindings, so the first pass sets the text even
                // if setText was never called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setText(@Nullable java.lang.String Text) {
        // The field is read in executeBindings, so several setText calls before one pass end up
        // showing only the last value.
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable id 15, the same id that setVariable routes here.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setText arriving mid-pass set 0x1 again and get its
            // own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String Text = text;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null text is handed to the adapter unchanged.
            TextViewBindingAdapter.setText(this.titleText, Text);
        }

    }
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 15 is known; any other id returns false.
        if (15 == variableId) { setText((java.lang.String) variable); return true; }
        return false;
    }
}
