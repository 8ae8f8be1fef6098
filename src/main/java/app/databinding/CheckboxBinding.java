/*
 * Abstract data-binding base for one checkbox list item. It holds the inflated checkbox and its
 * root layout, plus the two bound values: checked state and label text. Concrete subclasses set
 * those values through the abstract setters. The static factories inflate the item layout through
 * DataBindingUtil and return the binding as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class CheckboxBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    public final AppCompatCheckBox checkBox;

    public final ConstraintLayout rootLayout;

    public Boolean checkedValue;

    public String labelText;

    public CheckboxBinding(Object bindingComponent, View root,
                           AppCompatCheckBox checkBox, ConstraintLayout rootLayout) {
        // Passes 0 as the count of observable local fields, so this binding tracks no observable
        // objects of its own.
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setLabel(String label);

    public static CheckboxBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the returned view is detached and gets no layout params from
        // a container.
        return DataBindingUtil.inflate(inflater, R.layout.view_interested_genre_list_item, null, false);
    }

    public static CheckboxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_interested_genre_list_item, root, attachToRoot);
    }
}
