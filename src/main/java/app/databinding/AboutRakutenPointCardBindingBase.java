/*
 * Declares the views and the view model that the concrete point-card binding fills in. It inflates
 * the matching activity layout through DataBindingUtil, which returns the concrete binding for
 * that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardViewModel;

public abstract class AboutRakutenPointCardBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat linearLayout;

  @NonNull
  public final jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar toolbar;

  public AboutRakutenPointCardViewModel viewModel;

  public AboutRakutenPointCardBindingBase(Object _bindingComponent, View _root,
      androidx.cardview.widget.CardView cardView,
      androidx.appcompat.widget.LinearLayoutCompat linearLayout,
      jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar toolbar) {
    // The 1 is the number of observable local fields, which matches the single LiveData the
    // concrete binding registers under id 0.
    super(_bindingComponent, _root, 1);
    this.cardView = cardView;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AboutRakutenPointCardViewModel viewModel);

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    public static AboutRakutenPointCardBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_about_rakuten_point_card, null, false);
    }

    /**
     * The parent supplies the layout parameters, and the root is added to it only when
     * attachToRoot is true.
     */
    public static AboutRakutenPointCardBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_about_rakuten_point_card, root, attachToRoot);
    }
}
