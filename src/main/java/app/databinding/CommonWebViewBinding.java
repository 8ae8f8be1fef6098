/*
 * Binds a screen to a CommonWebViewViewModel: its loading LiveData drives the loading view, its
 * visibility LiveData shows or hides visibilityLayout, and its title LiveData sets the toolbar
 * title. setViewModel and onFieldChange mark bits in dirtyFlags. executeBindings clears them,
 * updates only the views whose bits are set, and re-registers each LiveData it reads. The toolbar
 * and web view are passed to the WebViewBinding superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.Objects;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class CommonWebViewBinding extends WebViewBinding {
    /**
     * Lets mapBindings find the web view by id and place it in slot 5 of the six-entry array.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Bits: 1 loading, 2 visibility, 4 title, 8 view model, 16 invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final CommonLoadingView loadingView;
    public final ConstraintLayout visibilityLayout;

    static {
        VIEW_IDS.put(R.id.web_view, 5);
    }

    public CommonWebViewBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, VIEW_IDS));
    }

    private CommonWebViewBinding(DataBindingComponent component, View view, Object[] views) {
        super(component, view, (CommonToolbar) views[1], (WebView) views[5]);
        ((ConstraintLayout) views[0]).setTag(null);
        this.loadingView = (CommonLoadingView) views[2];
        this.loadingView.setTag(null);
        this.visibilityLayout = (ConstraintLayout) views[3];
        this.visibilityLayout.setTag(null);
        // Slot 4 is an included layout with no binding of its own. The cast throws
        // ClassCastException if its root is not a ConstraintLayout.
        if (views[4] != null) {
            // Included layout whose root must be a ConstraintLayout
            View includedRoot = (View) views[4];
            Objects.requireNonNull(includedRoot, "rootView");
            ConstraintLayout includedLayout = (ConstraintLayout) includedRoot;
        }
        this.toolbar.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // app.databinding.WebViewBinding
    public final void setViewModel(CommonWebViewViewModel commonWebViewViewModel) {
        this.viewModel = commonWebViewViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        // The property id notified is 1, the id setVariable accepts, while the dirty bit is 8.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 16 is part of every mask executeBindings tests (25, 26, 28, 31), so each view is
            // refreshed.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Field ids match updateLiveDataRegistration: 0 loading, 1 visibility, 2 title. Only
        // whole-value changes (i2 of 0) mark a bit.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return false;
                }
                LiveData liveData = (LiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            }
            LiveData liveData2 = (LiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
        LiveData liveData3 = (LiveData) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // Read and clear under the lock so bits set during this pass survive for the next.
            this.dirtyFlags = 0L;
        }
        CommonWebViewViewModel commonWebViewViewModel = this.viewModel;
        String str;
        int i;
        boolean z;
        if ((31 & j) != 0) {
            if ((j & 25) != 0) {
                LiveData liveData = commonWebViewViewModel != null ? commonWebViewViewModel.getLoading() : null;
                // Registering the current view model's LiveData, or null when there is none,
                // replaces whatever slot 0 observed before.
                updateLiveDataRegistration(0, liveData);
                z = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                z = false;
            }
            long j2 = j & 26;
            if (j2 != 0) {
                LiveData liveData2 = commonWebViewViewModel != null ? commonWebViewViewModel.getVisibility() : null;
                updateLiveDataRegistration(1, liveData2);
                boolean p = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
                if (j2 != 0) {
                    j = p ? j | 64 : j | 32;
                }
                // True gives VISIBLE (0); false, a null value or no view model gives GONE (8).
                i = p ? 0 : 8;
            } else {
                i = 0;
            }
            if ((j & 28) != 0) {
                LiveData liveData3 = commonWebViewViewModel != null ? commonWebViewViewModel.getTitleText() : null;
                updateLiveDataRegistration(2, liveData3);
                // The title is null when there is no view model or no value yet, and null is still
                // passed on.
                str = liveData3 != null ? (String) liveData3.getValue() : null;
            } else {
                str = null;
            }
        } else {
            i = 0;
            z = false;
            str = null;
        }
        // A title-only change (bit 4) fails masks 25 and 26, so only the toolbar title is written.
        if ((j & 25) != 0) {
            BindingAdapters.setLoading(this.loadingView, z);
        }
        if ((j & 26) != 0) {
            this.visibilityLayout.setVisibility(i);
        }
        if ((j & 28) != 0) {
            BindingAdapters.setToolbarTitle(this.toolbar, str);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setViewModel((CommonWebViewViewModel) variable); return true; }
        return false;
    }
}
