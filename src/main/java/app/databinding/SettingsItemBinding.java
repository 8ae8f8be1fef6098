/*
 * Binds a settings row. It shows or hides two icons from two Boolean variables and sets the title
 * text from a String. Each setter stores its value in a base-class field, ORs its own dirty bit
 * and requests a rebind. executeBindings then updates only the views whose mask contains a set
 * bit, so several setter calls before one pass are applied together. Null Booleans count as false.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.dradano.app.brarilix.android.R;

public final class SettingsItemBinding extends ItemBindingBase {

  public SettingsItemBinding(DataBindingComponent bindingComponent, View root) {
    // No id map is passed, so all four slots come from binding tags in the layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private SettingsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        );
    // Tags are cleared once the views are held, since they only served mapBindings.
    this.leftIcon.setTag(null);
    this.rightIcon.setTag(null);
    ((Toolbar) bindings[0]).setTag(null);
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x8 lies inside masks 0x9, 0xa and 0xc, so the first pass sets both icons and the title.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void setFlag(java.lang.Boolean Flag) {
    // Setting flag marks only bit 0x1, which affects just the right icon.
    this.flagValue = Flag;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public final void setVisible(java.lang.Boolean Visible) {
    // Setting visible marks bit 0x2, which affects just the left icon.
    this.visibleValue = Visible;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Override
  public final void setLabel(java.lang.String Label) {
    // Setting label marks bit 0x4, which affects just the title text.
    this.labelValue = Label;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing under the lock means a setter that runs during the pass triggers
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean flag = flagValue;
    int flagViewVISIBLEViewINVISIBLE = 0;
    java.lang.Boolean visible = visibleValue;
    int visibleViewVISIBLEViewINVISIBLE = 0;
    java.lang.String label = labelValue;

    // Example: setFlag(null) unboxes to false, so the right icon becomes INVISIBLE and keeps its
    // space in the row, unlike GONE.
    if ((dirtyFlags & 0x9L) != 0) {
        boolean flagGetValue = safeUnbox(flag);
        if ((dirtyFlags & 0x9L) != 0) {
            dirtyFlags |= flagGetValue ? 0x20L : 0x10L;
        }

        flagViewVISIBLEViewINVISIBLE = ((flagGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    // visible drives the left icon the same way: true gives VISIBLE, while false or null gives
    // INVISIBLE.
    if ((dirtyFlags & 0xaL) != 0) {
        boolean visibleGetValue = safeUnbox(visible);
        if ((dirtyFlags & 0xaL) != 0) {
            dirtyFlags |= visibleGetValue ? 0x80L : 0x40L;
        }

        visibleViewVISIBLEViewINVISIBLE = ((visibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0xaL) != 0) {

        this.leftIcon.setVisibility(visibleViewVISIBLEViewINVISIBLE);
    }
    if ((dirtyFlags & 0x9L) != 0) {

        this.rightIcon.setVisibility(flagViewVISIBLEViewINVISIBLE);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // Runs on a new label or on invalidate-all, and passes the label to the adapter as given,
        // including null.
        TextViewBindingAdapter.setText(this.titleText, label);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): flag
      flag 1 (0x2L): visible
      flag 2 (0x4L): label
      flag 3 (0x8L): null
      flag 4 (0x10L): flag ? View.VISIBLE : View.INVISIBLE
      flag 5 (0x20L): flag ? View.VISIBLE : View.INVISIBLE
      flag 6 (0x40L): visible ? View.VISIBLE : View.INVISIBLE
      flag 7 (0x80L): visible ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Values arrive only through setFlag, setVisible and setLabel; every id is refused here.
        return false;
    }
}
