/*
 * Concrete binding for the guidance layout that only locates views. executeBindings writes nothing
 * and just clears the dirty flags, so the only state it keeps is whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar;

public final class ModalBindingImpl extends ModalBinding {

    public static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.title_maker, 2);
        sViewIdMap.put(R.id.toolbar, 3);
        sViewIdMap.put(R.id.description, 4);
        sViewIdMap.put(R.id.divider, 5);
        // Ids fill indexes 2 to 8, while indexes 0 and 1 come from the layout's binding tags,
        // which is why only those two views have their tags cleared below.
        sViewIdMap.put(jp.co.dradano.app.brarilix.android.R.id.title, 6);
        sViewIdMap.put(jp.co.dradano.app.brarilix.android.R.id.image, 7);
        sViewIdMap.put(R.id.post_button, 8);
    }
    public long dirtyFlags = -1L;

    public ModalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, covering indexes 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewIdMap));
    }

    private ModalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CommonButtonView) bindings[8], (LinearLayoutCompat) bindings[1],
                (ModalToolbar) bindings[3]);
        TextView descriptionTextView = (TextView) bindings[4];
        View dividerView = (View) bindings[5];
        CardView imageCardView = (CardView) bindings[7];
        TextView titleTextView = (TextView) bindings[6];
        var titleMakerView = (View) bindings[2];
        ConstraintLayout header = (ConstraintLayout) bindings[0];
        header.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does, so hasPendingBindings reports false
            // afterwards.
            this.dirtyFlags = 0L;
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
            // Any non-zero value works here because executeBindings does not look at the flag
            // bits.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    public final void bindHandlers() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so the view model field cannot be set through the generic
        // variable API.
        return false;
    }
}
