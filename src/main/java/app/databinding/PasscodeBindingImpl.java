/*
 * Binds a loading indicator on the passcode screen to the view model's loading LiveData.
 * setViewModel sets bit 2, a LiveData change arrives through onFieldChange and sets bit 1, and
 * invalidateAll sets bit 4. executeBindings treats any of these as a reason to register the
 * LiveData again, read its value, and show or hide the loading view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.appauth.AppAuthViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.PasscodeView;

public final class PasscodeBindingImpl extends PasscodeBindingBase {

    public static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.close_button, 2);
        sViewIdMap.put(R.id.passcode_view, 3);
        // These ids fill indexes 2 to 4; the loading view at index 1 and the container at index 0
        // come from binding tags and have their tags cleared below.
        sViewIdMap.put(R.id.notice_text, 4);
    }
    public long dirtyFlags = -1L;

    public PasscodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIdMap));
    }

    private PasscodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CommonLoadingView) bindings[1], (AppCompatImageButton) bindings[2],
                (PasscodeView) bindings[3]);
        TextView noticeText = (TextView) bindings[4];
        this.loadingView.setTag(null);
        FrameLayout container = (FrameLayout) bindings[0];
        container.setTag(null);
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
        // The stored model is read through its BaseViewModel type, since only getLoading is needed
        // here.
        BaseViewModel viewModel = this.viewModel;
        int mViewModelLoadingLoadingViewVISIBLEViewGONE = 0;
        Boolean mViewModelLoadingGetValue = false;
        LiveData<Boolean> mViewModelLoading = null;
        boolean viewModelLoadingGet = false;
        if ((dirtyFlags & 7) != 0) {
            mViewModelLoading = viewModel != null ? viewModel.getLoading() : null;
            // Registering as local field 0 routes later loading changes to onChangeLoading; a null
            // LiveData drops any earlier observation.
            updateLiveDataRegistration(0, mViewModelLoading);
            mViewModelLoadingGetValue = mViewModelLoading != null ? mViewModelLoading.getValue() : null;
            // ViewDataBinding.safeUnbox turns a missing or null loading value into false, so the
            // view stays hidden until loading is true.
            viewModelLoadingGet = ViewDataBinding.safeUnbox(mViewModelLoadingGetValue);
            if ((dirtyFlags & 7) != 0) {
                if (viewModelLoadingGet) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // For example, a loading value of true gives VISIBLE, while false or null gives GONE.
            mViewModelLoadingLoadingViewVISIBLEViewGONE = viewModelLoadingGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 7) != 0) {
            // The visibility and the adapter receive the same boolean in the same pass, so the two
            // stay in step.
            this.loadingView.setVisibility(mViewModelLoadingLoadingViewVISIBLEViewGONE);
            BindingAdapters.setLoading(this.loadingView, viewModelLoadingGet);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LiveData<?>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<?> object, int fieldId) {
        switch (fieldId) {
            // Returning true makes the library schedule a rebind so the new loading value reaches
            // the view.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(AppAuthViewModel viewModel) {
        // Any AppAuthViewModel is accepted and kept in the base view model field.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
