/*
 * Concrete home-screen binding that finds every view in the inflated tree and wires the four
 * included sub-bindings as children. It keeps the scroll view and the error frame in opposite
 * visibility states, driven by the view model's wafError LiveData. setViewModel and onFieldChange
 * OR bits into mDirtyFlags under the object lock, and requestRebind later runs executeBindings.
 * That method takes and clears those bits, rebinds its own views if a relevant bit is set, then
 * runs the children's bindings. invalidateAll, called at the end of construction, seeds the first
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel;
import jp.co.dradano.app.brarilix.android.ui.main.MainToolbar;
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBindingImpl extends FragmentHomeBinding {

  /**
   * 13 is the total number of binding slots; mapBindings fills an array of this size that the
   * private constructor reads by index.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);

  public static final SparseIntArray sViewsWithIds;

  static {
    // Only the view in slot 2 hosts includes, and the three arrays are parallel: the nth name,
    // slot and layout id describe the same include. For example, the third entry puts the contents
    // layout in slot 8, which the constructor casts to HomeBinding.
    sIncludes.layouts[2] = new String[] {"layout_home_mystore_banner", "layout_home_kohnan_pay", "layout_home_contents", "layout_home_movies"};
    sIncludes.indexes[2] = new int[] {6, 7, 8, 9};
    sIncludes.layoutIds[2] = new int[] {R.layout.layout_home_mystore_banner, R.layout.layout_home_kohnan_pay, R.layout.layout_home_contents, R.layout.layout_home_movies};
    sViewsWithIds = new SparseIntArray();
    // These views are found by resource id rather than by binding tag. Each slot number here must
    // match a cast in the private constructor, for example slot 12 cast to CardView.
    sViewsWithIds.put(R.id.eshop_banner_area, 4);
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(R.id.refreshLayout, 11);
    sViewsWithIds.put(R.id.rakuten_button, 12);
  }

  public final NestedScrollView scrollView;

  public final FrameLayout errorFrame;

  public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Chaining through this(...) lets the slot array be built before the superclass constructor
    // runs, so the final fields can be passed in directly.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Included layouts already arrive as binding objects and are cast directly; slot 4 is a plain
    // view, so bindEshopBannerArea wraps it first.
    super(bindingComponent, root
        , (HomeBinding) bindings[8]
        , bindEshopBannerArea(bindings[4])
        , (HomeCardBinding) bindings[7]
        , (HomePagerBinding) bindings[9]
        , (HomeWebViewBinding) bindings[6]
        , (CardView) bindings[12]
        , (SwipeRefreshLayout) bindings[11]
        , (MainToolbar) bindings[10]
        );
    // setContainedBinding registers the included binding as a child of this one. The null check
    // skips a slot that mapBindings left empty.
    if(this.contentsLayout != null) {
      setContainedBinding(this.contentsLayout);
    }
    if(this.brireVikLayout != null) {
      setContainedBinding(this.brireVikLayout);
    }
    ((CoordinatorLayout) bindings[0]).setTag(null);
    this.scrollView = (NestedScrollView) bindings[1];
    // Binding tags only marked views for mapBindings; clearing them leaves each view's tag free
    // for other use.
    this.scrollView.setTag(null);
    ((LinearLayoutCompat) bindings[2]).setTag(null);
    this.errorFrame = (FrameLayout) bindings[3];
    this.errorFrame.setTag(null);
    // The result of binding slot 5 is not stored, and the step is skipped when that slot is empty.
    if (bindings[5] != null) {
      RootBinding.bind((View) bindings[5]);
    }
    if(this.moviesLayout != null) {
      setContainedBinding(this.moviesLayout);
    }
    if(this.mystoreBannerLayout != null) {
      setContainedBinding(this.mystoreBannerLayout);
    }
    // Storing this binding under R.id.dataBinding lets later lookups on the root return this
    // instance instead of binding the tree again.
    root.setTag(R.id.dataBinding, this);
    // Runs last, after every field is assigned, because invalidateAll touches the child bindings
    // and schedules the first pass.
    invalidateAll();
  }

  // Binds the optional e-shop banner area; a present area must contain both the card and the image.
  private static EshopBannerBinding bindEshopBannerArea(Object area) {
    // An absent area is allowed and leaves eshopBannerBinding null.
    if (area == null) {
      return null;
    }
    View areaView = (View) area;
    // id tracks which child is being checked, so the exception names the first missing one. A
    // missing card reports eshop_banner_card; a present card without the image reports
    // eshop_banner_image.
    int id = R.id.eshop_banner_card;
    CardView card = (CardView) ViewBindings.findChildViewById(areaView, R.id.eshop_banner_card);
    if (card != null) {
      id = R.id.eshop_banner_image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(areaView, R.id.eshop_banner_image);
      if (image != null) {
        return new EshopBannerBinding((ConstraintLayout) areaView, card, image);
      }
    }
    String resourceName = areaView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: pending bits are replaced by 0x40 alone. Because 0x40 lies
        // inside mask 0x62, the next pass recomputes everything.
        mDirtyFlags = 0x40L;
    }
    // Children are invalidated before requestRebind, so their own pending work runs when this pass
    // calls executeBindingsOn on each.
    mystoreBannerLayout.invalidateAll();
    brireVikLayout.invalidateAll();
    contentsLayout.invalidateAll();
    moviesLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending work if this binding or any of the four children has dirty bits,
        // stopping at the first hit.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mystoreBannerLayout.hasPendingBindings()) {
        return true;
    }
    if (brireVikLayout.hasPendingBindings()) {
        return true;
    }
    if (contentsLayout.hasPendingBindings()) {
        return true;
    }
    if (moviesLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Each child gets the same owner, so its LiveData observations follow the same lifecycle as
    // this binding's.
    super.setLifecycleOwner(lifecycleOwner);
    mystoreBannerLayout.setLifecycleOwner(lifecycleOwner);
    brireVikLayout.setLifecycleOwner(lifecycleOwner);
    contentsLayout.setLifecycleOwner(lifecycleOwner);
    moviesLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void setViewModel(HomeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x20 lies inside mask 0x62, so the next pass re-reads wafError from the new view model and
      // re-registers it.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that was given when the observable was registered; wafError is slot
    // 1, from updateLiveDataRegistration below. Any other id returns false, so no rebind is
    // requested.
    switch (localFieldId) {
      case 0 :
        return onChangeBrireVikLayout((HomeCardBinding) object, fieldId);
      case 1 :
        return onChangeViewModelWafError((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeMystoreBannerLayout((HomeWebViewBinding) object, fieldId);
      case 3 :
        return onChangeContentsLayout((HomeBinding) object, fieldId);
      case 4 :
        return onChangeMoviesLayout((HomePagerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBrireVikLayout(HomeCardBinding BrireVikLayout, int fieldId) {
    // Only fieldId 0, the whole-object change, sets the bit; returning true is what tells the
    // caller to schedule a rebind.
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
  private boolean onChangeMystoreBannerLayout(HomeWebViewBinding MystoreBannerLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeContentsLayout(HomeBinding ContentsLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMoviesLayout(HomePagerBinding MoviesLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing inside the lock means a change that arrives during this pass sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelWafErrorGetValue = false;
    int viewModelWafErrorViewGONEViewVISIBLE = 0;
    BaseViewModel viewModel = this.viewModel;
    int viewModelWafErrorViewVISIBLEViewGONE = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWafError = null;

    // Mask 0x62 covers invalidate-all, a new view model and a wafError change. Example: wafError
    // holds true, so the scroll view becomes GONE and the error frame VISIBLE; a null view model
    // or null value unboxes to false and gives the opposite.
    if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.wafError
                    viewModelWafError = viewModel.getWafError();
                }
                // Re-registering slot 1 drops the observer on any earlier LiveData and watches the
                // current one; passing null only clears the slot.
                updateLiveDataRegistration(1, viewModelWafError);

                // read viewModel.wafError.getValue()
                viewModelWafErrorGetValue = safeUnbox(viewModelWafError != null ? viewModelWafError.getValue() : null);
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelWafErrorGetValue) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

                // read viewModel.wafError.getValue() ? View.GONE : View.VISIBLE
                viewModelWafErrorViewGONEViewVISIBLE = ((viewModelWafErrorGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.wafError.getValue() ? View.VISIBLE : View.GONE
                viewModelWafErrorViewVISIBLEViewGONE = ((viewModelWafErrorGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x62L) != 0) {

        this.scrollView.setVisibility((viewModelWafErrorViewGONEViewVISIBLE));
        this.errorFrame.setVisibility((viewModelWafErrorViewVISIBLEViewGONE));
    }
    // Children are bound in the same pass after this binding's own views, whether or not any of
    // its own bits were set.
    executeBindingsOn(mystoreBannerLayout);
    executeBindingsOn(brireVikLayout);
    executeBindingsOn(contentsLayout);
    executeBindingsOn(moviesLayout);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): brireVikLayout
      flag 1 (0x2L): viewModel.wafError
      flag 2 (0x4L): mystoreBannerLayout
      flag 3 (0x8L): contentsLayout
      flag 4 (0x10L): moviesLayout
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
      flag 7 (0x80L): viewModel.wafError.getValue() ? View.GONE : View.VISIBLE
      flag 8 (0x100L): viewModel.wafError.getValue() ? View.GONE : View.VISIBLE
      flag 9 (0x200L): viewModel.wafError.getValue() ? View.VISIBLE : View.GONE
      flag 10 (0x400L): viewModel.wafError.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id here; returning false tells generic callers the id was not
        // taken, so the view model must go through setViewModel.
        return false;
    }
}
