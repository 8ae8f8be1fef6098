/*
 * Binds an agreement screen's layout to an AgreementViewModel. The constructor pulls the views out
 * of the inflated tree, and executeBindings pushes the model's loading and content-visible
 * LiveData values into the loading view and the content layout. State is shared through the
 * dirtyFlags bit mask. setAgreementViewModel, invalidateAll and onFieldChange only set bits and
 * ask for a rebind; executeBindings later reads and clears them to decide which views to touch.
 * Each LiveData gets its own observer slot, 0 for loading and 1 for content visibility, and the
 * slot decides which bit onFieldChange sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.Objects;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class AgreementBinding extends AgreementBindingBase {

    /**
     * Maps the ids of views without a binding tag to their slots in the bindings array (4 to 7).
     * Slots 0 to 3 are found by mapBindings from the views' binding tags instead.
     */
    public static final SparseIntArray viewsWithIds;
    public final CommonLoadingView loadingView;
    /**
     * Pending-work mask guarded by this object's monitor: 1 means the loading LiveData changed, 2
     * the content-visible LiveData changed, 4 the view model was replaced, and 8 a full rebind was
     * asked for.
     */
    public long dirtyFlags;
    public final ConstraintLayout contentLayout;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 4);
        viewsWithIds.put(R.id.web_view, 5);
        viewsWithIds.put(R.id.next_button_layout, 6);
        viewsWithIds.put(R.id.next_button, 7);
    }

    public AgreementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects 8 views from root and hands the array to the private constructor, whose casts
        // rely on these slot numbers matching the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    private AgreementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CommonButtonView)bindings[7],
                (ConstraintLayout)bindings[6], (CommonToolbar)bindings[4], (WebView)bindings[5]);

        // All bits set, so the binding counts as pending until invalidateAll at the end narrows
        // the mask to 8.
        this.dirtyFlags = -1L;

        this.loadingView = (CommonLoadingView)bindings[1];
        // Clears the tag that mapBindings used to locate this view.
        this.loadingView.setTag(null);
        this.contentLayout = (ConstraintLayout)bindings[2];
        this.contentLayout.setTag(null);
        // Included layout: only its root view is checked
        if (bindings[3] != null) {
            View contentParent = (View)bindings[3];
            Objects.requireNonNull(contentParent, "rootView");
            ConstraintLayout includedLayout = (ConstraintLayout)contentParent;
        }
        ((ConstraintLayout)bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Must come last, since it schedules the first executeBindings, which reads loadingView
        // and contentLayout assigned above.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int fieldId) {

        // index is the observer slot given to updateLiveDataRegistration, and fieldId 0 is the
        // whole-object change a LiveData reports, so each slot marks only its own bit.
        switch (index) {
            case 0: {
                LiveData data = (LiveData)object;

                if (fieldId == 0) {
                    synchronized (this) {
                        // Marks only the loading path: 1 & 13 is non-zero but 1 & 14 is zero, so
                        // the next pass leaves contentLayout alone.
                        dirtyFlags |= 1L;
                        return true;
                    }
                }

                return false;
            }
            case 1: {
                LiveData data = (LiveData)object;

                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 2L;
                        return true;
                    }
                }

                return false;
            }
            // A slot this binding never registered changes nothing and reports no rebind.
            default: {
                return false;
            }
        }
    }

    @Override
    public final void executeBindings() {

        long flags = 0L;
        // Take and clear the mask under the lock, so a change arriving mid-pass sets fresh bits
        // for the following pass instead of being wiped.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Setup

        LiveData liveData = null;
        boolean isLoading = false;
        LiveData contentLiveData = null;
        Boolean contentVisibleValue = null;
        boolean isContentVisible = false;
        int contentVisibility = 0;

        // Bind variables

        AgreementViewModel model = agreementViewModel;

        // Value resolver

        if ((flags & 15L) != 0L) {
            // 13 is bits 8, 4 and 1: a full rebind, a new model or a loading change. For example,
            // setAgreementViewModel leaves flags at 4, which passes both this test and the test
            // against 14.
            if ((flags & 13L) != 0L) {
                liveData = model != null ? model.getLoading() : null;
                // Moves slot 0's observer to the current LiveData, or drops it when the model is
                // null, so later emissions reach onFieldChange with index 0.
                updateLiveDataRegistration(0, liveData);

                // safeUnbox turns a null model, LiveData or value into false.
                isLoading = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
            }
            if ((flags & 14L) != 0L) {
                contentLiveData = model != null ? model.getContentVisible() : null;
                updateLiveDataRegistration(1, contentLiveData);

                contentVisibleValue = contentLiveData != null ? (Boolean)contentLiveData.getValue() : null;
                isContentVisible = ViewDataBinding.safeUnbox(contentVisibleValue);

                if ((flags & 14L) != 0L) {
                    if (isContentVisible) {
                        flags |= 32L;
                    } else {
                        flags |= 16L;
                    }
                }

                // A false or missing value hides the content with GONE, so it takes no layout
                // space.
                contentVisibility = isContentVisible ? View.VISIBLE : View.GONE;
            }
        }

        // Layout

        if ((flags & 13L) != 0L) {
            // Skipped on a pure content-visibility change (flags 2), which leaves the loading view
            // as last bound.
            BindingAdapters.setLoading(loadingView, isLoading);
        }
        if ((flags & 14L) != 0L) {
            contentLayout.setVisibility(contentVisibility);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than adding to it, because bit 8 alone already passes both
            // tests in executeBindings.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter
            // call or observed change.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void setAgreementViewModel(AgreementViewModel agreementViewModel) {
        this.agreementViewModel = agreementViewModel;
        synchronized (this) {
            // Bit 4 makes the next pass re-read both LiveData from the new model and re-register
            // their observers.
            dirtyFlags |= 4L;
        }
        // 1 is the same variable id that setVariable matches.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 routes to the view-model setter, and a value of another type fails the cast. Any
        // other id is refused with false.
        if (1 == variableId) { setAgreementViewModel((AgreementViewModel) variable); return true; }
        return false;
    }
}
