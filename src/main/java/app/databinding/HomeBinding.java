/*
 * Abstract binding exposing a ViewPager2, a root and a content ConstraintLayout and a
 * CommonLoadingView from a home layout, plus a HomeViewModel slot that a concrete subclass fills
 * via setViewModel. It has no static inflate helpers of its own.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;

public abstract class HomeBinding extends ViewDataBinding {


    public HomeViewModel viewModel;
    public final ViewPager2 pager;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final CommonLoadingView loadingView;

    public HomeBinding(Object _bindingComponent, View root, ViewPager2 pager, ConstraintLayout rootLayout, ConstraintLayout contentLayout, CommonLoadingView loadingView) {
        // One local observable slot is reserved for a subclass to register a LiveData or
        // observable field against.
        super(_bindingComponent, root, 1);
        this.pager = pager;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

}
