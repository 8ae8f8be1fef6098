/*
 * Binds a history screen's views to three LiveData values of BrireVikHistoryViewModel: a loading
 * flag, a wafError flag and a history list. A new view model or a LiveData change only sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object lock, re-reads only the values whose bits are set, and writes visibility and loading
 * state to the views. Registration slots 0, 1 and 2 must keep matching the localFieldId cases in
 * onFieldChange, or changes to a value would stop reaching the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class BrireVikHistoryBindingImpl extends HistoryBinding {
    /**
     * Gives the toolbar and historyRecycler view ids slots 7 and 8 in the array mapBindings fills,
     * so the constructor can hand those views to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bits 0-2: observed LiveData fields, bit 3: view model, bit 4: full rebind.
    public long mDirtyFlags;
    public final FrameLayout emptyView;
    public final FrameLayout loadingContainer;
    public final CommonLoadingView loadingView;
    public final NestedScrollView historyScroll;
    public final LinearLayoutCompat historyContainer;

    public BrireVikHistoryBindingImpl(final DataBindingComponent component, final View root) {
        // The array has 9 slots, indexes 0 to 8, which the private constructor reads by position.
        this((Object)component, root, mapBindings(component, root, 9, null, BrireVikHistoryBindingImpl.sViewsWithIds));
    }

    private BrireVikHistoryBindingImpl(final Object component, final View root, final Object[] array) {
        super((Object)component, root, (RecyclerView)array[8], (CommonToolbar)array[7]);
        // invalidateAll at the end replaces this all-ones start value with the full-rebind bit
        // alone.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout)array[0]).setTag((Object)null);
        (this.emptyView = (FrameLayout)array[1]).setTag((Object)null);
        (this.historyScroll = (NestedScrollView)array[2]).setTag((Object)null);
        (this.historyContainer = (LinearLayoutCompat)array[3]).setTag((Object)null);
        (this.loadingContainer = (FrameLayout)array[4]).setTag((Object)null);
        // Slot 6 may be empty, and the check keeps RootBinding.bind, which throws
        // NullPointerException on null, from running without a view.
        if (array[6] != null) {
            RootBinding.bind((View)array[6]);
        }
        (this.loadingView = (CommonLoadingView)array[5]).setTag((Object)null);
        ((View)root).setTag(R.id.dataBinding, (Object)this);
        // The first pass runs even before a view model is set: all three values then read as false
        // or null, so emptyView and historyScroll are shown and loadingContainer and
        // historyContainer are hidden.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits together under the lock means a change that arrives while
        // views are being written sets fresh bits and gets its own pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BrireVikHistoryViewModel viewModel = this.viewModel;
        boolean loading;
        int emptyViewVisibility;
        int loadingContainerVisibility;
        int historyScrollVisibility;
        int historyContainerVisibility;
        if ((dirtyFlags & 0x1FL) != 0L) {
            // 0x19 is the loading bit plus the view-model and full-rebind bits, so a new model or
            // invalidateAll also re-reads loading; 0x1A and 0x1C below do the same for wafError
            // and historyList.
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData loadingLiveData;
                if (viewModel != null) {
                    loadingLiveData = viewModel.getLoading();
                }
                else {
                    loadingLiveData = null;
                }
                // Registers this LiveData in slot 0, so its changes reach onFieldChange with
                // localFieldId 0.
                this.updateLiveDataRegistration(0, loadingLiveData);
                // safeUnbox turns a null value, such as a LiveData not yet set, into false.
                loading = safeUnbox(loadingLiveData != null ? (Boolean)loadingLiveData.getValue() : null);
            }
            else {
                loading = false;
            }
            final long wafErrorDirty = dirtyFlags & 0x1AL;
            if (wafErrorDirty != 0L) {
                LiveData wafErrorLiveData;
                if (viewModel != null) {
                    wafErrorLiveData = viewModel.getWafError();
                }
                else {
                    wafErrorLiveData = null;
                }
                this.updateLiveDataRegistration(1, wafErrorLiveData);
                final boolean wafError = safeUnbox(wafErrorLiveData != null ? (Boolean)wafErrorLiveData.getValue() : null);
                if (wafErrorDirty != 0L) {
                    if (wafError) {
                        dirtyFlags = dirtyFlags | 0x400L | 4096L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x200L | 2048L;
                    }
                }
                // The two views always take opposite states: wafError true gives emptyView GONE
                // (8) and loadingContainer VISIBLE (0), while false or null flips them.
                emptyViewVisibility = wafError ? 8 : 0;
                loadingContainerVisibility = wafError ? 0 : 8;
            }
            else {
                // These defaults are never written to views, because the setters at the end use
                // the same 0x1A mask that skipped this block.
                loadingContainerVisibility = 0;
                emptyViewVisibility = 0;
            }
            final long historyListDirty = dirtyFlags & 0x1CL;
            if (historyListDirty != 0L) {
                LiveData historyList;
                if (viewModel != null) {
                    historyList = viewModel.getHistoryList();
                }
                else {
                    historyList = null;
                }
                this.updateLiveDataRegistration(2, historyList);
                List list;
                if (historyList == null) {
                    list = null;
                }
                else {
                    list = (List)historyList.getValue();
                }
                boolean b;
                // A null list, as with no view model, counts as not empty, so historyScroll is
                // shown rather than historyContainer.
                if (list != null) {
                    b = list.isEmpty();
                }
                else {
                    b = false;
                }
                if (historyListDirty != 0L) {
                    if (b) {
                        dirtyFlags = dirtyFlags | 0x40L | 256L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x20L | 128L;
                    }
                }
                // Example: an empty list gives historyScroll GONE and historyContainer VISIBLE; a
                // list with one item gives the reverse.
                historyScrollVisibility = b ? 8 : 0;
                historyContainerVisibility = b ? 0 : 8;
            }
            else {
                historyContainerVisibility = 0;
                historyScrollVisibility = 0;
            }
        }
        else {
            loading = false;
            loadingContainerVisibility = 0;
            emptyViewVisibility = 0;
            historyContainerVisibility = 0;
            historyScrollVisibility = 0;
        }
        // Each view is written only when its value's bit, the view-model bit or the full-rebind
        // bit is dirty; for example, a loading change alone leaves dirty as 0x1, which passes only
        // the 0x19 check and touches only loadingView.
        if ((dirtyFlags & 0x1AL) != 0L) {
            this.emptyView.setVisibility(emptyViewVisibility);
            this.loadingContainer.setVisibility(loadingContainerVisibility);
        }
        if ((dirtyFlags & 0x1CL) != 0L) {
            this.historyScroll.setVisibility(historyScrollVisibility);
            this.historyContainer.setVisibility(historyContainerVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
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
            // Assigns instead of ORing; the full-rebind bit is inside every mask in
            // executeBindings, so all values are re-read and all views rewritten.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns true only when a change was recorded and a rebind is wanted; only fieldId 0
        // marks anything.
        boolean mDirtyFlags = false;
        switch (localFieldId) {
            default: {
                return false;
            }
            // Case numbers follow the registration slots in executeBindings: 2 is historyList, 1
            // is wafError and 0 is loading.
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                        mDirtyFlags = true;
                    }
                }
                return mDirtyFlags;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                        mDirtyFlags = true;
                    }
                }
                return mDirtyFlags;
            }
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                        mDirtyFlags = true;
                    }
                }
                return mDirtyFlags;
            }
        }
    }

    @Override
    public final void setViewModel(final BrireVikHistoryViewModel viewModel) {
        // The model is stored before the bit is set so the requested pass reads it and
        // re-registers all three of its LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(16);
        this.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        BrireVikHistoryBindingImpl.sViewsWithIds.put(R.id.toolbar, 7);
        BrireVikHistoryBindingImpl.sViewsWithIds.put(R.id.historyRecycler, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always declines, so the view model can only be supplied through setViewModel.
        return false;
    }
}
