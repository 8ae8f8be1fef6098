/*
 * Declares the two icons and the title text of a toolbar-style item layout, plus three nullable
 * variables (a flag, a visibility and a label) with abstract setters. Inflation goes through
 * DataBindingUtil with the modal toolbar layout, which yields the concrete binding registered for
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class ItemBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  public Boolean flagValue;

  public Boolean visibleValue;

  public String labelValue;

  public ItemBindingBase(Object _bindingComponent, View _root, ImageView leftIcon,
      ImageView rightIcon, TextView titleText) {
    // Zero observable local fields: the three variables are plain values, so nothing here is
    // registered for change callbacks.
    super(_bindingComponent, _root, 0);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
  }

  public abstract void setFlag(@Nullable Boolean flag);

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setLabel(@Nullable String label);

    /**
     * Inflates with no parent and leaves the root unattached for the caller to add.
     */
    public static ItemBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_modal_toolbar, null, false);
    }

    /**
     * The parent supplies layout parameters, and the root is attached to it only when attachToRoot
     * is true.
     */
    public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_modal_toolbar, root, attachToRoot);
    }
}
