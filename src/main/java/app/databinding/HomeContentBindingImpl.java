/*
 * Shows one of four home views according to the view model's card state LiveData: rootLayout for
 * EMPTY, contentLayout for ERROR, contentsContainer for SUCCESS and loadingView for LOADING. A new
 * view model or a state change sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then clears the bits under the lock, reads the state once and writes all four visibilities
 * together. The LiveData is registered in slot 0, the only localFieldId that onFieldChange
 * accepts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;

public final class HomeContentBindingImpl extends HomeBinding {
    /**
     * Gives contents_pager and content_thumbnail fixed slots 5 and 6 in the mapBindings array;
     * slot 5 goes to the superclass as the ViewPager2.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: observed card state, bit 1: view model, bit 2: full rebind.
    public long mDirtyFlags;
    public final FrameLayout contentsContainer;

    public HomeContentBindingImpl(final DataBindingComponent component, final View root) {
        // Seven slots, indexes 0 to 6, which the private constructor reads by position.
        this((Object)component, root, mapBindings(component, root, 7, null, HomeContentBindingImpl.sViewsWithIds));
    }

    private HomeContentBindingImpl(final Object component, final View root, final Object[] array) {
        super((Object)component, root, (ViewPager2)array[5], (ConstraintLayout)array[2], (ConstraintLayout)array[3], (CommonLoadingView)array[4]);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag((Object)null);
        this.contentLayout.setTag((Object)null);
        ((LinearLayoutCompat)array[0]).setTag((Object)null);
        (this.contentsContainer = (FrameLayout)array[1]).setTag((Object)null);
        this.loadingView.setTag((Object)null);
        ((View)root).setTag(R.id.dataBinding, (Object)this);
        // Replaces the all-ones start value with the full-rebind bit and schedules the first pass;
        // with no view model the state is null, so all four views start GONE.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final HomeViewModel viewModel = this.viewModel;
        // 0x7 covers every bit, so a state change, a new view model and a full rebind all go
        // through the same single read.
        final long cardStateDirty = dirtyFlags & 0x7L;
        boolean loading;
        int rootLayoutVisibility;
        int contentLayoutVisibility;
        int contentsContainerVisibility;
        int loadingViewVisibility;
        if (cardStateDirty != 0L) {
            LiveData cardStateView;
            if (viewModel != null) {
                cardStateView = viewModel.getCardStateView();
            }
            else {
                cardStateView = null;
            }
            this.updateLiveDataRegistration(0, cardStateView);
            HomeViewModel.LoadState loadState;
            if (cardStateView == null) {
                loadState = null;
            }
            else {
                loadState = (HomeViewModel.LoadState)cardStateView.getValue();
            }
            // At most one of these can be true; a null state matches none, so every view below is
            // hidden and loading is false.
            final boolean empty = loadState == HomeViewModel.LoadState.EMPTY;
            final boolean success = loadState == HomeViewModel.LoadState.SUCCESS;
            final boolean error = loadState == HomeViewModel.LoadState.ERROR;
            loading = loadState == HomeViewModel.LoadState.LOADING;
            if (cardStateDirty != 0L) {
                dirtyFlags |= empty ? 64L : 32L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= success ? 16L : 8L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= error ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= loading ? 256L : 128L;
            }
            // Example: SUCCESS gives contentsContainer VISIBLE (0) and the other three GONE (8).
            rootLayoutVisibility = empty ? 0 : 8;
            contentsContainerVisibility = success ? 0 : 8;
            contentLayoutVisibility = error ? 0 : 8;
            loadingViewVisibility = loading ? 0 : 8;
        }
        else {
            // These zeros are never applied, because the setters below use the same 0x7 mask that
            // skipped this block.
            loadingViewVisibility = 0;
            loading = false;
            contentsContainerVisibility = 0;
            contentLayoutVisibility = 0;
            rootLayoutVisibility = 0;
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
            this.contentLayout.setVisibility(contentLayoutVisibility);
            this.contentsContainer.setVisibility(contentsContainerVisibility);
            this.loadingView.setVisibility(loadingViewVisibility);
            // Gets the same LOADING test that set this view's visibility.
            BindingAdapters.setLoading(this.loadingView, loading);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns true only for slot 0 with fieldId 0, which records the state bit so the next
        // pass re-reads the state.
        boolean mDirtyFlags = false;
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                mDirtyFlags = true;
            }
        }
        return mDirtyFlags;
    }

    @Override
    public final void setViewModel(final HomeViewModel viewModel) {
        // The model is stored first, so the pass requested below reads it and registers its card
        // state LiveData in place of any earlier one.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        HomeContentBindingImpl.sViewsWithIds.put(R.id.contents_pager, 5);
        HomeContentBindingImpl.sViewsWithIds.put(R.id.content_thumbnail, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
