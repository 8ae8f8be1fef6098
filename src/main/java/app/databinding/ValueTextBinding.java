/*
 * Declares the abstract binding for a layout whose root is a ConstraintLayout and which takes a
 * single String variable, text. The concrete subclass returned by DataBindingUtil.inflate
 * implements setText.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class ValueTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ConstraintLayout rootLayout;
    public String text;

    static {
        DEFAULT_VALUE = 0;
    }

    public ValueTextBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        // No local observable fields are tracked, since text is a plain String and not observed
        // data.
        super(obj, view, 0);
        this.rootLayout = constraintLayout;
    }

    public abstract void setText(String str);

    public static ValueTextBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so no layout parameters come from a container.
        return DataBindingUtil.inflate(inflater, R.layout.view_prefecture_list_item, null, false);
    }

    public static ValueTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_prefecture_list_item, root, attachToRoot);
    }
}
