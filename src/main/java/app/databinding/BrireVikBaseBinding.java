/*
 * Declares the abstract data-binding type for a layout with a loading view, a toolbar and two
 * included child bindings, and holds those views plus the BrireVikViewModel variable. The static
 * inflate methods pass the layout resource to DataBindingUtil, which returns the concrete
 * subclass, such as BrireVikContentBinding. That subclass supplies setViewModel, so setting the
 * variable can mark its bindings dirty.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class BrireVikBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final BrireVikBindingBase balanceBinding;
    public final BrireVikHeaderBinding barcodeBinding;
    public final CommonLoadingView loadingView;
    public BrireVikViewModel viewModel;

    public final CommonToolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    public BrireVikBaseBinding(Object obj, View view, BrireVikBindingBase brireVikBindingBase, BrireVikHeaderBinding brireVikHeaderBinding, CommonLoadingView commonLoadingView, CommonToolbar commonToolbar) {
        // The 4 is the count of local observable fields this binding tracks.
        // BrireVikContentBinding's onFieldChange handles ids 0 to 3 for them.
        super(obj, view, 4);
        this.balanceBinding = brireVikBindingBase;
        this.barcodeBinding = brireVikHeaderBinding;
        this.loadingView = commonLoadingView;
        this.toolbar = commonToolbar;
    }

    public abstract void setViewModel(BrireVikViewModel brireVikViewModel);

    public static BrireVikBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_kohnan_pay, null, false);
    }

    public static BrireVikBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_kohnan_pay, root, attachToRoot);
    }
}
