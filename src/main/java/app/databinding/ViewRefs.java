package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ViewRefs {

    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView close;

    public ViewRefs(@NonNull AppCompatImageView icon, @NonNull ConstraintLayout root,
                    @NonNull AppCompatImageView close) {
        this.icon = icon;
        this.root = root;
        this.close = close;
    }
}
