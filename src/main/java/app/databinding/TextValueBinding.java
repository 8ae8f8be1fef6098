package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextValueBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;

    public String text;

    public TextValueBinding(Object obj, View view) {
        super(obj, view, DEFAULT_FLAGS);
    }

    public abstract void setText(String string);
}
