/*
 * Binds a tab item layout that has no variables or expressions: it locates the root, icon and text
 * views, and its binding pass only clears the dirty flag. hasPendingBindings therefore reports
 * true only from invalidateAll until the next executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public final class TabItemBinding extends TabItemBindingBase  {

    @Nullable
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        // The icon and text are found by id and placed in slots 1 and 2; slot 0, the root, comes
        // from its binding tag.
        sViewIdMap.put(R.id.tab_icon, 1);
        sViewIdMap.put(R.id.tab_text, 2);
    }

    public long mDirtyFlags = -1L;
    public TabItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIdMap));
    }
    private TabItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // With no expressions to evaluate, clearing the flag under the lock is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field ids are ever registered, so every change report returns false and never
        // triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids belong to this layout, so every call returns false.
        return false;
    }
}
