package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CheckButtonBaseBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public final ConstraintLayout childView;

    public Boolean checked;

    public final ConstraintLayout rootLayout;

    public CheckButtonBaseBinding(Object obj, View view, AppCompatCheckBox appCompatCheckBox, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        super(obj, view, 0);
        this.checkBox = appCompatCheckBox;
        this.childView = constraintLayout;
        this.rootLayout = constraintLayout2;
    }

    public abstract void setChecked(Boolean bool);
}
