/*
 * Keeps a home screen's web view, error image and loading view in step with the view model's main
 * load state. Setting the view model, or a change in the state LiveData it exposes, sets a bit in
 * dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock, re-registers the LiveData, and makes at most one of the three views visible. The
 * view model arrives either through setViewModel or through setVariable with id 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;

public final class HomeWebViewBindingImpl extends HomeWebViewBinding {

    /**
     * Maps the banner's layout id to slot 4, so mapBindings places that view in slot 4 of its
     * five-slot array.
     */
    public static final SparseIntArray viewsWithIds;
    public final CommonLoadingView loadingView;
    /**
     * Pending-change bits: 1 for the state LiveData, 2 for the view model, 4 for a full refresh.
     * The higher bits 8 to 256 appear only in the local copy inside executeBindings. Reads and
     * writes happen under the object lock.
     */
    public long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.my_store_registered_banner, 4);
    }

    public HomeWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private HomeWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatImageView)bindings[2],
                (WebView)bindings[1]);
        ConstraintLayout constraintLayout = (ConstraintLayout)bindings[4];

        // Starts with every bit set. The invalidateAll call at the end of the constructor replaces
        // this with bit 4.
        this.dirtyFlags = -1L;
        // Clears the marker tags that mapBindings used to collect the bound views.
        this.imageView.setTag(null);
        this.webView.setTag(null);

        ConstraintLayout loadingParent = (ConstraintLayout)bindings[0];
        loadingParent.setTag(null);

        this.loadingView = (CommonLoadingView)bindings[3];
        this.loadingView.setTag(null);
        // Stores this binding on the root view so it can be found again from that view through the
        // R.id.dataBinding tag.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int fieldId) {

        switch (index) {
            case 0: {
                LiveData data = (LiveData)object;

                // Slot 0 is the state LiveData registered in executeBindings. Field id 0 means its
                // value changed, so bit 1 is set, and returning true asks the framework to rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                        return true;
                    }
                }

                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void executeBindings() {

        // Taking and zeroing the flags in one locked step means a change that arrives while
        // binding runs sets fresh bits for another pass instead of being lost.
        long flags = 0L;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Setup

        LiveData liveData = null;
        boolean isSuccess = false;
        HomeViewModel.LoadState loadState = null;
        boolean isLoading = false;
        int loadingVisibility = 0;
        int webViewVisibility = 0;
        boolean isError = false;
        int imageVisibility = 0;

        // Bind variables

        HomeViewModel model = viewModel;

        // Value resolver

        if ((flags & 7L) != 0L) {
            // Re-registering slot 0 on every pass moves the observer to the current view model's
            // LiveData. With no view model, null is registered and every state test below is
            // false.
            liveData = model != null ? model.getMainStateView() : null;
            updateLiveDataRegistration(0, liveData);

            loadState = liveData != null ? (HomeViewModel.LoadState)liveData.getValue() : null;
            isSuccess = loadState == HomeViewModel.LoadState.SUCCESS;
            isLoading = loadState == HomeViewModel.LoadState.LOADING;
            isError = loadState == HomeViewModel.LoadState.ERROR;

            // Bits 16/8, 64/32 and 256/128 record whether each state test was true or false. They
            // stay in the local copy only.
            if ((flags & 7L) != 0L) {
                if (isSuccess) {
                    flags |= 16L;
                } else {
                    flags |= 8L;
                }
            }
            if ((flags & 7L) != 0L) {
                if (isLoading) {
                    flags |= 64L;
                } else {
                    flags |= 32L;
                }
            }
            if ((flags & 7L) != 0L) {
                if (isError) {
                    flags |= 256L;
                } else {
                    flags |= 128L;
                }
            }

            // Example: LOADING makes the loading view VISIBLE and hides the web view and the
            // image. SUCCESS shows only the web view, ERROR shows only the image, and a null state
            // hides all three.
            loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
            webViewVisibility = isSuccess ? View.VISIBLE : View.GONE;
            imageVisibility = isError ? View.VISIBLE : View.GONE;
        }

        // Layout

        if ((flags & 7L) != 0L) {
            this.imageView.setVisibility(imageVisibility);
            this.webView.setVisibility(webViewVisibility);
            this.loadingView.setVisibility(loadingVisibility);
            // Besides its visibility, the loading view also gets the loading flag through
            // setLoading.
            BindingAdapters.setLoading(loadingView, isLoading);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: any pending bits are replaced by bit 4, which
            // alone satisfies every mask-7 check in executeBindings.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next pass fetch the new view model's LiveData.
            // notifyPropertyChanged(1) tells property listeners that variable 1 changed.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the view model variable. Any other id returns false, signalling that this
        // binding does not hold it.
        if (1 == variableId) { setViewModel((HomeViewModel) variable); return true; }
        return false;
    }
}
