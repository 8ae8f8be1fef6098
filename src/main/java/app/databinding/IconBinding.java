/*
 * Types the binding for the tutorial image layout, exposing its single ImageView and offering
 * inflate helpers that go through DataBindingUtil; it has no variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class IconBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    public IconBinding(Object _bindingComponent, View _root,
                        ImageView icon) {
        // Zero observed-field slots, since nothing here is tracked for changes.
        super(_bindingComponent, _root, 0);
        this.icon = icon;
    }

    public static IconBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_tutorial_image, null, false);
    }

    public static IconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root is only used
        // to build its layout params.
        return DataBindingUtil.inflate(inflater, R.layout.view_tutorial_image, root, attachToRoot);
    }
}
