/*
 * Concrete tutorial binding that maps the view tree into the pager, the tab layout, the next
 * button and the content layout, and feeds the view model's adapter LiveData into the ViewPager.
 * Bit 0x1 marks a change in that LiveData, 0x2 a new view model and 0x4 a full invalidation, and
 * each one triggers a rebind. executeBindings takes and clears the bits under the lock,
 * re-registers slot 0 on the current LiveData and passes its value, which may be null, to
 * setAdapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import pager.TutorialPagerAdapter;

public final class TutorialFragmentBinding extends TutorialBinding {
    /**
     * Maps ids to slots 2, 3 and 4; the constructor casts slot 2 to the TabLayout and slot 4 to
     * the next button.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.page_indicator_view, 2);
        viewIds.put(R.id.next_button_layout, 3);
        viewIds.put(R.id.next_button, 4);
    }

    public TutorialFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots cover indexes 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private TutorialFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (CommonButtonView) bindings[4],
            (TabLayout) bindings[2],
            (ConstraintLayout) bindings[0],
            (ViewPager) bindings[1]);
        this.contentLayout.setTag(null);
        this.viewPager.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil find it from the root,
        // and invalidateAll schedules the first full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TutorialViewModel viewModel = this.viewModel;
        LiveData<TutorialPagerAdapter> viewModelAdapter = null;
        TutorialPagerAdapter viewModelAdapterGet = null;

        // Mask 0x7 covers all three bits, so a new view model, a new adapter value or a full
        // invalidation each re-read the adapter.
        if ((dirtyFlags & 0x7L) != 0L) {
            if (viewModel != null) {
                // read viewModel.adapter
                viewModelAdapter = viewModel.getAdapter();
            }
            // Registering before reading means later setValue calls on this LiveData reach
            // onFieldChange through slot 0; registering null clears any earlier observer.
            updateLiveDataRegistration(0, viewModelAdapter);

            if (viewModelAdapter != null) {
                // read viewModel.adapter.getValue()
                viewModelAdapterGet = viewModelAdapter.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0L) {
            // A null view model, LiveData or value passes null to setAdapter, which detaches any
            // previous adapter from the pager.
            this.viewPager.setAdapter(viewModelAdapterGet);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, which replaces the initial -1 with just the
            // full-invalidation bit.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdapter((LiveData<TutorialPagerAdapter>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAdapter(LiveData<TutorialPagerAdapter> ViewModelAdapter, int fieldId) {
        // LiveData changes arrive with field id 0; only that id sets bit 0x1 and returns true to
        // request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(TutorialViewModel model) {

        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Property id 1 matches the id that setVariable accepts.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setViewModel((TutorialViewModel) variable); return true; }
        return false;
    }
}
