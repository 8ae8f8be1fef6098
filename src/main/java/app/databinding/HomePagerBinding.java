/*
 * Abstract holder for a pager screen's views and its HomeViewModel; the constructor fills the view
 * fields, and binding the view model is left to whichever subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;

public abstract class HomePagerBinding extends ViewDataBinding {

    public HomeViewModel viewModel;
    public final CardView banner;
    public final CardView bannerCard;
    public final CommonLoadingView loadingView;
    public final ViewPager2 pager;
    public final AppCompatTextView titleText;
    public final LinearLayoutCompat topContainer;

    public HomePagerBinding(Object obj, View view, CardView banner, CardView bannerCard, 
            CommonLoadingView loadingView, ViewPager2 pager, AppCompatTextView titleText, 
            LinearLayoutCompat topContainer) {
        // 3 is the number of observable slots the binding keeps, so a subclass can register
        // LiveData or observables at indices 0 to 2.
        super(obj, view, 3);
        this.banner = banner;
        this.bannerCard = bannerCard;
        this.loadingView = loadingView;
        this.pager = pager;
        this.titleText = titleText;
        this.topContainer = topContainer;
    }

    public abstract void setViewModel(HomeViewModel homeViewModel);
}
