package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    public IconBinding(Object _bindingComponent, View _root,
                        ImageView icon) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
    }

}
