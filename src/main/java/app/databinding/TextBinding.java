/*
 * Declares the common button binding: a label TextView, an icon ImageView, and two nullable
 * variables, text and flag, which subclasses set through setText and setFlag. The inflate helpers
 * go through DataBindingUtil for the button layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class TextBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass's setFlag stores a value.
     */
    @Nullable
    public Boolean mFlag;
    /**
     * Stays null until a subclass's setText stores a value.
     */
    @Nullable
    public String mText;
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageView icon;

    public TextBinding(Object _bindingComponent, View _root,
                          TextView label, ImageView icon) {
        // Zero observed slots, because both variables are plain values rather than LiveData.
        super(_bindingComponent, _root, 0);
        this.label = label;
        this.icon = icon;
    }

    public abstract void setText(@Nullable String text);

    public abstract void setFlag(@Nullable Boolean flag);

    public static TextBinding inflate(LayoutInflater inflater) {
        // The returned root has no parent.
        return DataBindingUtil.inflate(inflater, R.layout.view_common_button, null, false);
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_button, root, attachToRoot);
    }
}
