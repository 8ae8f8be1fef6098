/*
 * Concrete binding for a phone-number registration screen that maps the view tree into an input, a
 * register button, a scroll view, a content container and a loading view, and follows three
 * LiveData values of BrireVikSmsPhoneRegisterViewModel. Bits 0x1, 0x2 and 0x4 mark changes in
 * button enabled, loading and getWafError; 0x8 marks a new view model and 0x10 a full
 * invalidation. executeBindings re-registers and reads only the LiveData whose own bit, the view
 * model bit or the full bit is set. It then enables the button, drives the loading view and swaps
 * the scroll view with the content container. The included layout in slot 7 is bound once in the
 * constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class SmsPhoneRegisterBinding extends BrireVikSmsPhoneRegisterBinding {
    /**
     * Maps view ids to slot 6 and slots 8 to 13 of the bindings array; the constructor reads slot
     * 8 for the toolbar and slot 12 for the phone input.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final NestedScrollView scrollView;
    public final FrameLayout contentContainer;
    public final CommonLoadingView loadingView;

    static {
        viewIds.put(R.id.account_register_title_maker, 6);
        viewIds.put(R.id.toolbar, 8);
        viewIds.put(R.id.account_register_title, 9);
        viewIds.put(R.id.description_register_phone_number, 10);
        viewIds.put(R.id.phone_number_title, 11);
        viewIds.put(R.id.input_phone_number, 12);
        viewIds.put(R.id.password_validate, 13);
    }

    public SmsPhoneRegisterBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots cover indexes 0 through 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIds));
    }

    private SmsPhoneRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (CommonInputText) bindings[12],
            (CommonButtonView) bindings[3],
            (LinearLayoutCompat) bindings[2],
            (CommonToolbar) bindings[8]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.scrollView = (NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.contentContainer = (FrameLayout) bindings[4];
        this.contentContainer.setTag(null);
        // binds the included layout, when present
        if (bindings[7] != null) RootBinding.bind((View) bindings[7]);
        this.loadingView = (CommonLoadingView) bindings[5];
        this.loadingView.setTag(null);
        this.registerButton.setTag(null);
        this.contentLayout.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil return it for this root;
        // invalidateAll sets 0x10, so the first pass applies every view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a LiveData change during this pass sets new
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BrireVikSmsPhoneRegisterViewModel viewModel = this.viewModel;
        boolean buttonEnabled;
        boolean loading;
        int contentContainerVisibility;
        int scrollViewVisibility;
        // 0x1f covers every bit. Each inner block uses its own bit plus 0x8 and 0x10, so a change
        // in one LiveData does not re-read the other two.
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                // A null view model registers null in slot 0, which clears any earlier observer,
                // and the enabled state unboxes to false.
                LiveData<Boolean> buttonEnabledData = viewModel != null ? viewModel.getButtonEnabled() : null;
                updateLiveDataRegistration(0, buttonEnabledData);
                buttonEnabled = ViewDataBinding.safeUnbox(buttonEnabledData != null ? buttonEnabledData.getValue() : null);
            } else {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData<Boolean> loadingData = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(1, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            } else {
                loading = false;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                // Slot 2 follows getWafError: true shows the content container and hides the
                // scroll view, and false or null does the reverse, so exactly one of them is
                // visible.
                LiveData<Boolean> showContentContainerData = viewModel != null ? viewModel.getWafError() : null;
                updateLiveDataRegistration(2, showContentContainerData);
                boolean showContentContainer = ViewDataBinding.safeUnbox(
                        showContentContainerData != null ? showContentContainerData.getValue() : null);
                // These branch bits exist only in the local copy and are dropped when the pass
                // ends.
                dirtyFlags |= showContentContainer ? 0x40L | 0x100L : 0x20L | 0x80L;
                contentContainerVisibility = showContentContainer ? View.VISIBLE : View.GONE;
                scrollViewVisibility = showContentContainer ? View.GONE : View.VISIBLE;
            } else {
                // These placeholders are never applied, because the visibility writes below use
                // the same 0x1c mask.
                contentContainerVisibility = 0;
                scrollViewVisibility = 0;
            }
        } else {
            contentContainerVisibility = 0;
            buttonEnabled = false;
            loading = false;
            scrollViewVisibility = 0;
        }

        // Both visibilities are written together so the two views never show at once after a pass.
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.scrollView.setVisibility(scrollViewVisibility);
            this.contentContainer.setVisibility(contentContainerVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            BindingAdapters.setLoading(this.loadingView, loading);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // BindingAdapters.setButtonEnabled receives false when the view model, the LiveData or
            // its value is null.
            BindingAdapters.setButtonEnabled(this.registerButton, buttonEnabled);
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
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 is button enabled, 1 is
        // loading and 2 is getWafError.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelButtonEnabled((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelShowContentContainer((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonEnabled(LiveData<Boolean> viewModelButtonEnabled, int fieldId) {
        // LiveData changes arrive with field id 0; only then is the matching bit set and true
        // returned, which triggers a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowContentContainer(LiveData<Boolean> viewModelShowContentContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(BrireVikSmsPhoneRegisterViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of all three inner masks, so a new view model re-registers and re-reads
            // every LiveData.
            this.dirtyFlags |= 8L;
        }
        // Property id 1 matches the id that setVariable accepts.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setViewModel((BrireVikSmsPhoneRegisterViewModel) variable); return true; }
        return false;
    }
}
