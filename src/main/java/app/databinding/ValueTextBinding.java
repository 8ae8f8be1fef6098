package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ValueTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ConstraintLayout rootLayout;
    public String text;

    static {
        DEFAULT_VALUE = 0;
    }

    public ValueTextBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        super(obj, view, 0);
        this.rootLayout = constraintLayout;
    }

    public abstract void setText(String str);
}
