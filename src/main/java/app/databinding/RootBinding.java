package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootBinding {
    public final ConstraintLayout root;

    public RootBinding(final ConstraintLayout root) {
        this.root = root;
    }
}
