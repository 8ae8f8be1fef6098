package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {

    @Nullable
    public Boolean mFlag;
    @Nullable
    public String mText;
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageView icon;

    public TextBinding(Object _bindingComponent, View _root,
                          TextView label, ImageView icon) {
        super(_bindingComponent, _root, 0);
        this.label = label;
        this.icon = icon;
    }

    public abstract void setText(@Nullable String text);

    public abstract void setFlag(@Nullable Boolean flag);
}
