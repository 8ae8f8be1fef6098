/*
 * Holds the web view and the coupon view model shared with the concrete coupon binding, and
 * inflates the fragment layout through DataBindingUtil.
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
import jp.co.dradano.app.brarilix.android.ui.main.coupon.CouponViewModel;

public abstract class CouponBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final android.webkit.WebView webView;

  public CouponViewModel viewModel;

  public CouponBindingBase(Object _bindingComponent, View _root, android.webkit.WebView webView) {
    // Declares one observable local field, the loading LiveData that the concrete binding watches
    // under id 0.
    super(_bindingComponent, _root, 1);
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable CouponViewModel viewModel);

    /**
     * Inflates the layout detached and with no parent, so the caller has to attach the root view.
     */
    public static CouponBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_coupon, null, false);
    }

    /**
     * Passes the parent through so layout parameters come from it; when attachToRoot is true, the
     * root is also added to it.
     */
    public static CouponBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_coupon, root, attachToRoot);
    }
}
