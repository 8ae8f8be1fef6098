/*
 * Drives a layout with a loading view, a toolbar, a body layout and two included child bindings
 * from a BrireVikViewModel. setViewModel and onFieldChange record what changed as bits in
 * dirtyFlags and request a rebind. executeBindings then clears the flags and updates only the
 * affected views. The first loading LiveData feeds the loading view, and the second hides the body
 * and sets whether the toolbar can refresh. The view model is handed to both children before their
 * own bindings run.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class BrireVikContentBinding extends BrireVikBaseBinding {
    /**
     * Slot 2 of the seven mapped views holds two included layouts, whose child bindings are placed
     * at indexes 5 and 6 of the mapped array.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
    /**
     * Bits: 1 and 2 for the two LiveData, 4 and 8 for the balance and barcode children, 16 for the
     * view model, 32 for invalidateAll.
     */
    public long dirtyFlags;
    public final LinearLayoutCompat bodyLayout;

    static {
        String[] layoutNames = {"layout_kohnan_pay_barcode", "layout_kohnan_pay_balance"};
        INCLUDES.layouts[2] = layoutNames;
        INCLUDES.indexes[2] = new int[]{5, 6};
        INCLUDES.layoutIds[2] = new int[]{R.layout.layout_kohnan_pay_barcode, R.layout.layout_kohnan_pay_balance};
    }

    public BrireVikContentBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, INCLUDES, null));
    }

    private BrireVikContentBinding(DataBindingComponent component, View view, Object[] views) {
        // Indexes follow INCLUDES and the mapping: 6 is the balance child, 5 the barcode child, 4
        // the loading view and 1 the toolbar.
        super(component, view, (BrireVikBindingBase) views[6], (BrireVikHeaderBinding) views[5], (CommonLoadingView) views[4], (CommonToolbar) views[1]);
        this.dirtyFlags = -1L;
        Object obj = views[6];
        if (obj != null) {
            // Makes this binding the container of the child, so the child's rebind requests go
            // through this binding.
            setContainedBinding(((ViewDataBinding) obj));
        }
        Object obj2 = views[5];
        if (obj2 != null) {
            setContainedBinding(((ViewDataBinding) obj2));
        }
        this.loadingView.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        ((LinearLayoutCompat) views[2]).setTag(null);
        this.bodyLayout = (LinearLayoutCompat) views[3];
        this.bodyLayout.setTag(null);
        this.toolbar.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets bit 32 so the first pass writes every view.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A change pending only in a child still counts as pending here.
        return this.barcodeBinding.hasPendingBindings() || this.balanceBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 32 replaces any other bits and is part of every mask executeBindings tests (48, 49,
            // 50, 51).
            this.dirtyFlags = 32;
        }
        this.barcodeBinding.invalidateAll();
        this.balanceBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // i is the local field id: 0 and 1 are the LiveData registered in executeBindings, 2 is
        // the balance child and 3 the barcode child. Only whole-object changes (i2 of 0) mark a
        // bit.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return false;
                    }
                    BrireVikHeaderBinding brireVikHeaderBinding = (BrireVikHeaderBinding) obj;
                    if (i2 == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 8;
                        }
                        return true;
                    }
                    return false;
                }
                BrireVikBindingBase brireVikBindingBase = (BrireVikBindingBase) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            }
            LiveData liveData = (LiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
        LiveData liveData2 = (LiveData) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children share the owner so their LiveData observers follow the same lifecycle.
        this.barcodeBinding.setLifecycleOwner(lifecycleOwner);
        this.balanceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override // app.databinding.BrireVikBaseBinding
    public final void setViewModel(BrireVikViewModel brireVikViewModel) {
        this.viewModel = brireVikViewModel;
        synchronized (this) {
            // Bit 16 is in masks 48, 49 and 50, so a new view model re-reads both LiveData and
            // reaches both children.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        boolean z;
        boolean z2;
        synchronized (this) {
            j = this.dirtyFlags;
            // Read and clear under the lock, so bits set during this pass wait for the next one.
            this.dirtyFlags = 0L;
        }
        BrireVikViewModel brireVikViewModel = this.viewModel;
        int i = 0;
        if ((51 & j) != 0) {
            if ((j & 49) != 0) {
                LiveData liveData = brireVikViewModel != null ? brireVikViewModel.getLoading() : null;
                updateLiveDataRegistration(0, liveData);
                // safeUnbox gives false for a null value, and there is no LiveData at all when the
                // view model is null.
                z = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                z = false;
            }
            long j2 = j & 50;
            if (j2 != 0) {
                LiveData liveData2 = brireVikViewModel != null ? brireVikViewModel.getLoading2() : null;
                updateLiveDataRegistration(1, liveData2);
                z2 = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
                if (j2 != 0) {
                    if (z2) {
                        j |= 128;
                    } else {
                        j |= 64;
                    }
                }
                if (z2) {
                    // True hides the body with GONE (8); otherwise it stays VISIBLE (0).
                    i = 8;
                }
            } else {
                z2 = false;
            }
        } else {
            z = false;
            z2 = false;
        }
        if ((48 & j) != 0) {
            this.balanceBinding.setBrireVikViewModel(brireVikViewModel);
            this.barcodeBinding.setViewModel(brireVikViewModel);
        }
        if ((49 & j) != 0) {
            BindingAdapters.setLoading(this.loadingView, z);
        }
        if ((j & 50) != 0) {
            this.bodyLayout.setVisibility(i);
            this.toolbar.setIsRefreshable(z2);
        }
        // Children run after receiving the view model, so they apply it in this same pass.
        executeBindingsOn(this.barcodeBinding);
        executeBindingsOn(this.balanceBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (16 == variableId) { setViewModel((BrireVikViewModel) variable); return true; }
        return false;
    }
}
