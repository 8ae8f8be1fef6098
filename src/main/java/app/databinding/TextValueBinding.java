/*
 * Abstract binding for a single-text item layout, holding one String and two inflate helpers that
 * use DataBindingUtil; setText is left to a subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public abstract class TextValueBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;

    public String text;

    public TextValueBinding(Object obj, View view) {
        // DEFAULT_FLAGS (0) is passed as the observable slot count, so this binding observes no
        // LiveData and only the plain text variable drives it.
        super(obj, view, DEFAULT_FLAGS);
    }

    public abstract void setText(String string);

    public static TextValueBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_interested_genre_list_confirm_item, null, false);
    }

    public static TextValueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_interested_genre_list_confirm_item, root, attachToRoot);
    }
}
