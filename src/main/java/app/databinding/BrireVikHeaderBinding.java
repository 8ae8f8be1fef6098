/*
 * Abstract header binding that holds image and text views plus a view model, leaving setViewModel
 * to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel;

public abstract class BrireVikHeaderBinding extends ViewDataBinding {
    /**
     * Not final, so setViewModel can replace it after construction, while the view fields are
     * fixed at construction.
     */
    public BrireVikViewModel viewModel;
    public final AppCompatImageView leadingIcon;
    public final AppCompatTextView titleText;
    public final AppCompatImageView trailingIcon;
    public final AppCompatTextView amountText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView statusText;

    public BrireVikHeaderBinding(Object _bindingComponent, View _root, AppCompatImageView leadingIcon,
                                  AppCompatTextView titleText, AppCompatImageView trailingIcon,
                                  AppCompatTextView amountText, AppCompatTextView dateText,
                                  AppCompatTextView statusText) {
        // The 4 is the local field count, which gives a subclass four slots for observing
        // observable fields or LiveData values.
        super(_bindingComponent, _root, 4);
        this.leadingIcon = leadingIcon;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    public abstract void setViewModel(BrireVikViewModel viewModel);
}
