/*
 * Declares a toolbar binding with left and right icons, a label and three plain variables, which
 * are set only through the abstract setters an implementing subclass supplies. Passing 0 to the
 * super constructor registers no observable fields, so changes arrive only through those setters.
 * The inflate helpers build the common toolbar layout, with or without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class SimpleToolbarBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView label;
    public Boolean showLeftIcon;
    public Boolean showRightIcon;
    public String title;

    public SimpleToolbarBinding(final Object bindingComponent, final View view, final ImageView leftIcon, final ImageView rightIcon, final TextView label) {
        super(bindingComponent, view, 0);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.label = label;
    }

    public abstract void setShowLeftIcon(final Boolean showLeftIcon);

    public abstract void setShowRightIcon(final Boolean showRightIcon);

    public abstract void setTitle(final String title);

    public static SimpleToolbarBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_toolbar, null, false);
    }

    public static SimpleToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_toolbar, root, attachToRoot);
    }
}
