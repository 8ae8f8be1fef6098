/*
 * Keeps one layout's views in step with a point-card view model: the linear layout is shown only
 * while the view model's logged-in LiveData holds true. Changes are recorded as bits in
 * mDirtyFlags by setViewModel, by invalidateAll, or by onFieldChange when the observed LiveData
 * fires, and each of these then asks for a rebind. executeBindings later takes and clears those
 * bits under the lock, re-reads the LiveData and applies the visibility. setVariable is the
 * untyped way in and routes variable id 1 to setViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public final class AboutRakutenPointCardBinding extends AboutRakutenPointCardBindingBase  {

    /**
     * Gives the bindings-array slot of each view found by its id: toolbar goes to slot 2 and
     * help_button to slot 3. Slots 0 and 1, the root and the linear layout, are filled by
     * mapBindings from the views' binding tags instead.
     */
    @Nullable
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.toolbar, 2);
        sViewIdMap.put(R.id.help_button, 3);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding pass runs.
     */
    public long mDirtyFlags = -1L;
    public AboutRakutenPointCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a four-slot array, which the private
        // constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }
    private AboutRakutenPointCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The help_button view in slot 3 becomes the card view, slot 1 the linear layout and slot
        // 2 the toolbar.
        super(bindingComponent, root
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar) bindings[2]
            );
        // Clears the binding tags now that the views are resolved, and stores this binding on the
        // root under R.id.dataBinding so it can be looked up from the view.
        this.linearLayout.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty and schedules the first pass, so the visibility is set even if no
        // view model is ever assigned.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing inside one lock means a change that arrives during the rest of this
        // method sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoggedInState = null;
        int viewModelLoggedInStateViewVISIBLEViewGONE = 0;
        boolean viewModelLoggedInStateAndroidXLifecycleLiveDataBooleanFalse = false;
        java.lang.Boolean viewModelLoggedInStateValue = null;

        // Mask 0x7 covers the LiveData firing (0x1), a new view model (0x2) and invalidateAll
        // (0x4), and any one of them causes the whole chain to be re-read.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.loggedInState
                    viewModelLoggedInState = viewModel != null ? viewModel.getLoggedInState() : null;
                // Points local field 0 at the current LiveData and drops the previous one when the
                // view model has changed; a null LiveData leaves nothing observed. LiveData
                // updates reach onFieldChange only once a lifecycle owner has been set on the
                // binding.
                updateLiveDataRegistration(0, viewModelLoggedInState);


                    // read viewModel.loggedInState.getValue()
                    viewModelLoggedInStateValue = viewModelLoggedInState != null ? viewModelLoggedInState.getValue() : null;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loggedInState.getValue())
                    viewModelLoggedInStateAndroidXLifecycleLiveDataBooleanFalse = ViewDataBinding.safeUnbox(viewModelLoggedInStateValue);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelLoggedInStateAndroidXLifecycleLiveDataBooleanFalse) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // A null view model, a null LiveData or a null value all unbox to false and make
                // the layout GONE; only a true value makes it VISIBLE.
                if(viewModelLoggedInStateAndroidXLifecycleLiveDataBooleanFalse) {
                        viewModelLoggedInStateViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
                else {
                        viewModelLoggedInStateViewVISIBLEViewGONE = android.view.View.GONE;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.linearLayout.setVisibility(viewModelLoggedInStateViewVISIBLEViewGONE);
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
            // Sets only the 0x4 bit, which falls inside the 0x7 mask, so the next executeBindings
            // does the full read.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the loggedInState LiveData registered in executeBindings; any other
        // id is not observed here and is ignored.
        switch (localFieldId) {
            case 0 :
                return setViewModelLoggedInState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean setViewModelLoggedInState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoggedInState, int fieldId) {
        // Field id 0 reports that the whole LiveData value changed. Setting 0x1 and returning true
        // is what gets a rebind scheduled, while other ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.loggedInState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.loggedInState.getValue() is false
        flag 4 (0x10L): viewModel.loggedInState.getValue() is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, and a value that is not this view model type makes the cast
        // throw ClassCastException.
        if (1 == variableId) { setViewModel((jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardViewModel) variable); return true; }
        return false;
    }
}
