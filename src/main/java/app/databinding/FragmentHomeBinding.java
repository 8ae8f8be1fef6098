/*
 * Declares the typed binding for the home fragment layout. It holds final references to the
 * included sub-bindings, the e-shop banner, a button card, the swipe-refresh container and the
 * toolbar, plus a view-model slot that only the subclass's setViewModel fills. The static inflate
 * methods hand off to DataBindingUtil, which builds the concrete subclass for
 * R.layout.fragment_home.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.MainToolbar;
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {

  public static final int NONE;

  /**
   * Not final: it stays null until setViewModel runs, and executeBindings treats null as "wafError
   * false".
   */
  public HomeViewModel viewModel;

  public final HomeBinding contentsLayout;

  public final EshopBannerBinding eshopBannerBinding;

  public final HomeCardBinding brireVikLayout;

  public final HomePagerBinding moviesLayout;

  public final HomeWebViewBinding mystoreBannerLayout;

  public final CardView rakutenButton;

  public final SwipeRefreshLayout refreshLayout;

  public final MainToolbar toolbar;

  static {
    NONE = 0;
  }

  public FragmentHomeBinding(Object _bindingComponent, View _root, HomeBinding contentsLayout,
      EshopBannerBinding eshopBannerBinding, HomeCardBinding brireVikLayout,
      HomePagerBinding moviesLayout, HomeWebViewBinding mystoreBannerLayout,
      CardView rakutenButton, SwipeRefreshLayout refreshLayout,
      MainToolbar toolbar) {
    // 5 reserves one listener slot per observable the subclass can register;
    // FragmentHomeBindingImpl dispatches local ids 0 through 4 in onFieldChange.
    super(_bindingComponent, _root, 5);
    this.contentsLayout = contentsLayout;
    this.eshopBannerBinding = eshopBannerBinding;
    this.brireVikLayout = brireVikLayout;
    this.moviesLayout = moviesLayout;
    this.mystoreBannerLayout = mystoreBannerLayout;
    this.rakutenButton = rakutenButton;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(HomeViewModel viewModel);

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the returned root is detached, so the caller
        // must add it to a hierarchy itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root, and root also supplies the
        // layout params.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot);
    }
}
