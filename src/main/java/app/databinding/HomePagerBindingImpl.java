/*
 * Data binding for the home pager area: it observes three LiveData of HomeViewModel, two counts
 * and an image load state, and turns them into visibilities for the banner, banner card, frame
 * container and title text, and into the loading view's state. Field changes and setViewModel set
 * dirty bits under the binding's lock. executeBindings takes and clears them, recomputes only the
 * groups whose bits are set and applies those groups to the views. The count group depends on bits
 * 0, 1, 3 and 4, and the state group on bits 2, 3 and 4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;

public final class HomePagerBindingImpl extends HomePagerBinding {

    /**
     * Maps the layout ids of views without binding tags to their slots in the bindings array, 7 to
     * 11, after the tagged slots 0 to 6.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    // Bits 0-2: cartCountView, badgeCountView, imageStateView; bit 3: view model; bit 4: full rebind
    public long dirtyFlags = -1L;

    public final FrameLayout frameContainer;

    static {
        viewIds.put(R.id.movies_title_title_maker, 7);
        viewIds.put(R.id.movies_title_area, 8);
        viewIds.put(R.id.movies_title_text, 9);
        viewIds.put(R.id.movies_pager, 10);
        viewIds.put(R.id.movie_title, 11);
    }

    public HomePagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots: 0 to 6 come from binding tags and 7 to 11 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    private HomePagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardView) bindings[4],
                (CardView) bindings[5], (CommonLoadingView) bindings[6],
                (ViewPager2) bindings[10], (AppCompatTextView) bindings[2],
                (LinearLayoutCompat) bindings[1]);
        // Views that only carry an id in the layout
        TextView movieTitle = (TextView) bindings[11];
        ConstraintLayout moviesTitleArea = (ConstraintLayout) bindings[8];
        TextView moviesTitleText = (TextView) bindings[9];
        View moviesTitleMaker = (View) bindings[7];

        // Clears the binding tag each tagged view carried, once mapBindings has read it.
        banner.setTag(null);

        bannerCard.setTag(null);

        ConstraintLayout cl = (ConstraintLayout) bindings[0];
        cl.setTag(null);

        frameContainer = (FrameLayout) bindings[3];
        frameContainer.setTag(null);

        loadingView.setTag(null);

        titleText.setTag(null);

        topContainer.setTag(null);

        // Lets data binding look this binding up from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which every mask in executeBindings includes, so the
            // next pass recomputes everything.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Slots 0 to 2 are the cart count, badge count and image state LiveData; each handler marks
     * its bit only for field id 0, the whole-value change a LiveData reports.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCartCountView((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelBadgeCountView((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelImageStateView((LiveData<HomeViewModel.LoadState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCartCountView(final LiveData<Integer> viewModelCartCountView, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBadgeCountView(final LiveData<Integer> viewModelBadgeCountView, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelImageStateView(final LiveData<HomeViewModel.LoadState> viewModelImageStateView, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(final HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Tells callbacks registered on this binding that property id 1 changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HomeViewModel viewModel = this.viewModel;
        int errorVisibility;
        int emptyVisibility;
        int titleTextVisibility;
        boolean loading;
        int successVisibility;

        if ((dirtyFlags & 0x1fL) != 0L) {
            HomeViewModel.LoadState imageState = null;
            // Bits 0, 1, 3 and 4: either count changing, a new view model or a full rebind.
            long countFlags = dirtyFlags & 0x1bL;
            if (countFlags != 0L) {
                LiveData<Integer> viewModelCartCountView;
                LiveData<Integer> viewModelBadgeCountView;
                if (viewModel != null) {
                    viewModelCartCountView = viewModel.getCartCountView();
                    viewModelBadgeCountView = viewModel.getBadgeCountView();
                } else {
                    viewModelCartCountView = null;
                    viewModelBadgeCountView = null;
                }
                updateLiveDataRegistration(0, viewModelCartCountView);
                updateLiveDataRegistration(1, viewModelBadgeCountView);
                Integer cartCount = viewModelCartCountView != null ? (Integer) viewModelCartCountView.getValue() : null;
                Integer badgeCount = viewModelBadgeCountView != null ? (Integer) viewModelBadgeCountView.getValue() : null;
                int cartCountValue = ViewDataBinding.safeUnbox(cartCount);
                // safeUnbox turns a missing count into 0, so the title shows only when the badge
                // count is strictly greater: badge 5 over cart 3 shows it, while 3 over 3, or both
                // null, hides it.
                boolean badgeCountGreater = ViewDataBinding.safeUnbox(badgeCount) > cartCountValue;
                if (countFlags != 0L) {
                    // Records the chosen branch in the local copy of the flags only; the stored
                    // flags were already cleared.
                    dirtyFlags |= badgeCountGreater ? 0x1000L : 0x800L;
                }
                if (!badgeCountGreater) {
                    titleTextVisibility = View.GONE;
                } else {
                    titleTextVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder only: the title is written under the same 0x1b mask, so this value
                // is never applied.
                titleTextVisibility = 0;
            }
            // Bits 2, 3 and 4: the load state changing, a new view model or a full rebind.
            long stateFlags = dirtyFlags & 0x1cL;
            if (stateFlags != 0L) {
                LiveData<HomeViewModel.LoadState> viewModelImageStateView;
                if (viewModel != null) {
                    viewModelImageStateView = viewModel.getImageStateView();
                } else {
                    viewModelImageStateView = null;
                }
                updateLiveDataRegistration(2, viewModelImageStateView);
                if (viewModelImageStateView != null) {
                    imageState = (HomeViewModel.LoadState) viewModelImageStateView.getValue();
                }
                // A null state, with no view model or no value yet, matches none of the four
                // states, so every area is hidden and loading is off.
                loading = imageState == HomeViewModel.LoadState.LOADING;
                boolean error = imageState == HomeViewModel.LoadState.ERROR;
                boolean empty = imageState == HomeViewModel.LoadState.EMPTY;
                boolean success = imageState == HomeViewModel.LoadState.SUCCESS;
                if (stateFlags != 0L) {
                    dirtyFlags |= error ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x1cL) != 0L) {
                    dirtyFlags |= empty ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x1cL) != 0L) {
                    dirtyFlags |= success ? 0x40L : 0x20L;
                }
                // EMPTY shows only the banner, ERROR only bannerCard and SUCCESS only
                // frameContainer; LOADING hides all three and turns the loading view on.
                errorVisibility = error ? View.VISIBLE : View.GONE;
                emptyVisibility = empty ? View.VISIBLE : View.GONE;
                successVisibility = success ? View.VISIBLE : View.GONE;
            } else {
                successVisibility = 0;
                loading = false;
                errorVisibility = 0;
                emptyVisibility = 0;
            }
        } else {
            // When none of bits 0 to 4 changed, neither apply block below runs, so these defaults
            // never reach the views.
            successVisibility = 0;
            loading = false;
            errorVisibility = 0;
            emptyVisibility = 0;
            titleTextVisibility = 0;
        }
        // Same mask as the state group, so the visibilities written here are always the ones just
        // computed.
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.banner.setVisibility(emptyVisibility);
            this.bannerCard.setVisibility(errorVisibility);
            this.frameContainer.setVisibility(successVisibility);
            BindingAdapters.setLoading(this.loadingView, loading);
        }
        // Same mask as the count group, for the same reason.
        if ((dirtyFlags & 0x1bL) != 0L) {
            this.titleText.setVisibility(titleTextVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is set by id; callers use setViewModel.
        return false;
    }
}
