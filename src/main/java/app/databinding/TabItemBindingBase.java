/*
 * Base for the tab item binding; it exposes no views and has zero observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TabItemBindingBase extends ViewDataBinding {

  public TabItemBindingBase(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
