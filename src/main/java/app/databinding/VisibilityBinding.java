/*
 * Abstract binding with a single Boolean visible variable and a root ConstraintLayout, inflated
 * from R.layout.view_common_loading through DataBindingUtil. A subclass applies visible to the
 * root layout in setVisible.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class VisibilityBinding extends ViewDataBinding {

    public Boolean visible;
    public final ConstraintLayout rootLayout;

    public VisibilityBinding(Object _bindingComponent, View root, ConstraintLayout rootLayout) {
        // There are zero local observable slots, because visible is a plain value rather than a
        // LiveData.
        super(_bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

    public abstract void setVisible(Boolean visible);

    public static VisibilityBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_loading, null, false);
    }

    public static VisibilityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_loading, root, attachToRoot);
    }
}
