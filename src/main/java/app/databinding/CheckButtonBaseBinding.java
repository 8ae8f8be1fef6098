/*
 * Holds the check box, its child container and the root layout of a check button view, plus the
 * nullable checked variable that the subclass binds. The two inflate helpers build the binding
 * from its layout through DataBindingUtil.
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

public abstract class CheckButtonBaseBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public final ConstraintLayout childView;

    /**
     * The subclass unboxes this with safeUnbox, so null is shown as unchecked.
     */
    public Boolean checked;

    public final ConstraintLayout rootLayout;

    public CheckButtonBaseBinding(Object obj, View view, AppCompatCheckBox appCompatCheckBox, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        // Zero observer slots: checked is a plain field, so only its setter triggers rebinds.
        super(obj, view, 0);
        this.checkBox = appCompatCheckBox;
        this.childView = constraintLayout;
        this.rootLayout = constraintLayout2;
    }

    public abstract void setChecked(Boolean bool);

    public static CheckButtonBaseBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root view.
        return DataBindingUtil.inflate(inflater, R.layout.view_common_check_button, null, false);
    }

    public static CheckButtonBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_check_button, root, attachToRoot);
    }
}
