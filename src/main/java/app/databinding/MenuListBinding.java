/*
 * Binds the menu layout to a MenuViewModel by pushing its loading flag into the loading overlay
 * view. State lives in mDirtyFlags, a bit set guarded by the instance lock. setViewModel, LiveData
 * callbacks arriving through onFieldChange, and invalidateAll each set a bit and request a rebind.
 * executeBindings later takes and clears the bits and re-reads the view model. The constructor
 * maps the view tree into an 11-slot array once, then calls invalidateAll so the first pass binds
 * everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.menu.MenuViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;

public final class MenuListBinding extends MenuBinding {

    /**
     * Maps plain view ids to slots 6 to 10 for mapBindings; slots 0 to 5 are the tagged views
     * cleared in the constructor.
     */
    public static final SparseIntArray viewIds;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final CommonLoadingView mboundView5;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 6);
        viewIds.put(R.id.myAccountRecycler, 7);
        viewIds.put(R.id.preferenceRecycler, 8);
        viewIds.put(R.id.guidanceRecycler, 9);
        viewIds.put(R.id.miscRecycler, 10);
    }

    public MenuListBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Builds the slot array before the super call, because a Java constructor can run no code
        // ahead of it; the private constructor then unpacks the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }

    private MenuListBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slots 9, 10, 7 and 8 hold the guidance, misc, myAccount and preference lists, matching
        // viewIds and the parent's parameter order.
        super(bindingComponent, root, (RecyclerView) bindings[9], (RecyclerView) bindings[10], (RecyclerView) bindings[7], (RecyclerView) bindings[8]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LinearLayoutCompat) bindings[1]).setTag(null);
        ((LinearLayoutCompat) bindings[2]).setTag(null);
        ((LinearLayoutCompat) bindings[3]).setTag(null);
        ((LinearLayoutCompat) bindings[4]).setTag(null);
        this.mboundView5 = (CommonLoadingView) bindings[5];
        this.mboundView5.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than ORing them in, since 0x4 alone already passes the
                // 0x7 mask in executeBindings.
                mDirtyFlags = 0x4L;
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
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the loading LiveData registered in executeBindings.
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 marks the loading bit; any other id is ignored and reported as no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable MenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of variable id 1, the id that setVariable routes to this method.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        BaseViewModel viewModel = mViewModel;

        // 0x7 covers loading, view model and invalidate-all, so any of them re-reads the flag; for
        // example, setViewModel alone gives 0x2 and passes.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Points observer slot 0 at the current LiveData, or at null when there is no view
                // model, so later value changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        }

        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.setLoading(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is known; any other id returns false, so callers can tell the value
        // was not applied.
        if (1 == variableId) { setViewModel((MenuViewModel) variable); return true; }
        return false;
    }
}
