package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VisibilityBinding extends ViewDataBinding {


    public Boolean visible;
    public final ConstraintLayout rootLayout;

    public VisibilityBinding(Object _bindingComponent, View root, ConstraintLayout rootLayout) {
        super(_bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

    public abstract void setVisible(Boolean visible);

}
