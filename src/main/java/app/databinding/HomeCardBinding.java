/*
 * Declares the home card's data-bound views and a HomeViewModel variable for an implementing
 * subclass, which must supply setViewModel. The 7 passed to ViewDataBinding's constructor is the
 * number of observable fields a subclass may register.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;

public abstract class HomeCardBinding extends ViewDataBinding {
    public final CardView memberCard;
    public final ConstraintLayout loginBanner;
    public final LinearLayoutCompat emptyContainer;
    public final TextView rankText;
    public final AppCompatImageView rankIcon;
    public final LinearLayoutCompat balanceLayout;
    public final LinearLayoutCompat loadingContainer;
    public final TextView balanceText;
    public HomeViewModel viewModel;

    /**
     * Parameters come in a different order from the field declarations, so callers must follow
     * this signature: the loading and empty containers first, the rank icon and text last.
     */
    public HomeCardBinding(final Object bindingComponent, final View view, final LinearLayoutCompat loadingContainer, final LinearLayoutCompat emptyContainer, final TextView balanceText, final LinearLayoutCompat balanceLayout, final CardView memberCard, final ConstraintLayout loginBanner, final AppCompatImageView rankIcon, final TextView rankText) {
        super(bindingComponent, view, 7);
        this.loadingContainer = loadingContainer;
        this.emptyContainer = emptyContainer;
        this.balanceText = balanceText;
        this.balanceLayout = balanceLayout;
        this.memberCard = memberCard;
        this.loginBanner = loginBanner;
        this.rankIcon = rankIcon;
        this.rankText = rankText;
    }

    public abstract void setViewModel(final HomeViewModel viewModel);
}
