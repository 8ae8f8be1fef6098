/*
 * Concrete binding that shows or hides its root ConstraintLayout according to the visible
 * variable. setVisible sets bit 0x1 and invalidateAll sets 0x2. executeBindings clears the bits
 * under the lock and applies the visibility when either one is set.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public final class VisibilityFragmentBinding extends VisibilityBinding {
    public long dirtyFlags = -1L;

    public VisibilityFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // A single slot is requested with no id map, so slot 0 is the root ConstraintLayout.
        super(bindingComponent, root, (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean visible = this.visible;
        int rootLayoutVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0L) {
            // safeUnbox maps null to false, so a null or false visible gives GONE and true gives
            // VISIBLE; the layout is never set to INVISIBLE.
            boolean visibleGet = ViewDataBinding.safeUnbox(visible);
            // Branch bits 0x8 and 0x4 exist only in the local copy for this pass.
            dirtyFlags |= visibleGet ? 0x8L : 0x4L;
            // read ViewDataBinding.safeUnbox(visible) ? View.VISIBLE : View.GONE
            rootLayoutVisibility = visibleGet ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces the initial -1, so hasPendingBindings reports only the full
            // invalidation.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Property id 7 matches the id that setVariable accepts.
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) { setVisible((Boolean) variable); return true; }
        return false;
    }
}
