/*
 * Base binding that holds a header, main and footer layout plus a BrireVikViewModel reference,
 * which subclasses replace through setBrireVikViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel;

public abstract class BrireVikBindingBase extends ViewDataBinding {

    public final LinearLayoutCompat headerLayout;
    public final ConstraintLayout mainLayout;
    public final LinearLayoutCompat footerLayout;
    public BrireVikViewModel brireVikViewModel;

    public BrireVikBindingBase(Object component, View root, LinearLayoutCompat headerLayout, ConstraintLayout mainLayout, LinearLayoutCompat footerLayout) {

        // 1 reserves a single observer slot for the subclass's observable registrations.
        super(component, root, 1);
        this.headerLayout = headerLayout;
        this.mainLayout = mainLayout;
        this.footerLayout = footerLayout;
    }

    public abstract void setBrireVikViewModel(BrireVikViewModel brireVikViewModel);
}
