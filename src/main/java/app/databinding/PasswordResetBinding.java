/*
 * Binds the password-reset screen. It toggles the scroll view against the content frame from
 * wafError, drives the loading view from isLoading, and enables the submit button from
 * submitEnabled. Each of the three LiveData values has its own observer slot (0, 1, 2) and dirty
 * bit. setViewModel or a LiveData change sets a bit, and executeBindings then recomputes only the
 * groups whose mask that bit falls in. Every mask also includes the view-model bit 0x8 and the
 * invalidate-all bit 0x10.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar;

public final class PasswordResetBinding extends PasswordResetBindingBase {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Views located by resource id; slots 6, 8 and 11 are cast in the private constructor, while
    // 7, 9 and 10 are found but not kept.
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.password_title, 7);
    sViewsWithIds.put(R.id.input_password, 8);
    sViewsWithIds.put(R.id.password_validate, 9);
    sViewsWithIds.put(R.id.password_confirm_title, 10);
    sViewsWithIds.put(R.id.input_password_confirm, 11);
  }

  public final NestedScrollView scrollView;

  public final FrameLayout contentFrame;

  public final CommonLoadingView loadingView;

  public PasswordResetBinding(DataBindingComponent bindingComponent, View root) {
    // 12 slots and no includes; the array indexes must match the casts in the private constructor
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private PasswordResetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass stores the two password inputs, the submit button from slot 2 and the
    // toolbar.
    super(bindingComponent, root
        , (CommonInputText) bindings[8]
        , (CommonInputText) bindings[11]
        , (CommonButtonView) bindings[2]
        , (ModalToolbar) bindings[6]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.scrollView = (NestedScrollView) bindings[1];
    this.scrollView.setTag(null);
    this.contentFrame = (FrameLayout) bindings[3];
    this.contentFrame.setTag(null);
    // Slot 5 is bound only when present, and the returned binding is not kept.
    if (bindings[5] != null) {
      RootBinding.bind((View) bindings[5]);
    }
    this.loadingView = (CommonLoadingView) bindings[4];
    this.loadingView.setTag(null);
    // submitButton is assigned in the superclass from slot 2; its tag is cleared here along with
    // the views this class owns.
    this.submitButton.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x10 lies inside all three group masks (0x19, 0x1a, 0x1c), so every view is refreshed on
        // the next pass.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // No included bindings, so only this object's own bits count.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void setViewModel(BrireVikPasswordResetViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x8 also lies in all three masks, so a new view model causes every LiveData to be re-read
      // and re-registered.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration calls in executeBindings; an unknown slot
    // returns false and requests nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelWafError((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelSubmitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
    // Only the whole-object change id 0 marks the group dirty and asks for a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelWafError(LiveData<Boolean> ViewModelWafError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubmitEnabled(androidx.lifecycle.MutableLiveData ViewModelSubmitEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing under the lock keeps changes made during the pass for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsLoadingGetValue = false;
    boolean viewModelWafErrorGetValue = false;
    BrireVikPasswordResetViewModel viewModel = this.viewModel;
    int viewModelWafErrorViewVISIBLEViewGONE = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitEnabled = null;
    int viewModelWafErrorViewGONEViewVISIBLE = 0;
    boolean viewModelSubmitEnabledGetValue = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWafError = null;

    // 0x1f is the union of the three group masks; if none of these bits is set, no LiveData is
    // read at all.
    if ((dirtyFlags & 0x1fL) != 0) {

        // Example: only isLoading changed (bit 0x1). This block runs, the wafError and
        // submitEnabled blocks are skipped, and below only setLoading is called.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Registering under slot 0 moves the observer to the current LiveData; with a null
                // view model the slot is cleared.
                updateLiveDataRegistration(0, viewModelIsLoading);

                // read viewModel.isLoading.getValue()
                viewModelIsLoadingGetValue = safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }

        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.wafError
                    viewModelWafError = viewModel.getWafError();
                }
                updateLiveDataRegistration(1, viewModelWafError);

                // read viewModel.wafError.getValue()
                viewModelWafErrorGetValue = safeUnbox(viewModelWafError != null ? viewModelWafError.getValue() : null);
            // Same outcome as the home screen: a true wafError hides the scroll view and shows the
            // content frame, while a null value unboxes to false and does the reverse.
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelWafErrorGetValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                // read viewModel.wafError.getValue() ? View.GONE : View.VISIBLE
                viewModelWafErrorViewGONEViewVISIBLE = ((viewModelWafErrorGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.wafError.getValue() ? View.VISIBLE : View.GONE
                viewModelWafErrorViewVISIBLEViewGONE = ((viewModelWafErrorGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.submitEnabled
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                }
                // A null view model or a null value gives false below.
                updateLiveDataRegistration(2, viewModelSubmitEnabled);

                // read viewModel.submitEnabled.getValue()
                viewModelSubmitEnabledGetValue = safeUnbox(viewModelSubmitEnabled != null ? viewModelSubmitEnabled.getValue() : null);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x1aL) != 0) {

        // The scroll view and content frame always receive opposite values, so exactly one of them
        // is visible after this pass.
        this.scrollView.setVisibility(viewModelWafErrorViewGONEViewVISIBLE);
        this.contentFrame.setVisibility(viewModelWafErrorViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // Receives false whenever isLoading is absent or holds null.
        BindingAdapters.setLoading(this.loadingView, viewModelIsLoadingGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // An unset or null submitEnabled is passed as false.
        BindingAdapters.setButtonEnabled(this.submitButton, viewModelSubmitEnabledGetValue);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isLoading
      flag 1 (0x2L): viewModel.wafError
      flag 2 (0x4L): viewModel.submitEnabled
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
      flag 5 (0x20L): viewModel.wafError.getValue() ? View.GONE : View.VISIBLE
      flag 6 (0x40L): viewModel.wafError.getValue() ? View.GONE : View.VISIBLE
      flag 7 (0x80L): viewModel.wafError.getValue() ? View.VISIBLE : View.GONE
      flag 8 (0x100L): viewModel.wafError.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is accepted by id; the view model can only be supplied through setViewModel.
        return false;
    }
}
