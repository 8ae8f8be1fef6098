/*
 * Wraps a view as a ConstraintLayout root; bind rejects null with a NullPointerException naming
 * rootView and fails with ClassCastException for any other view class.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootBinding {
    public final ConstraintLayout root;

    public RootBinding(final ConstraintLayout root) {
        this.root = root;
    }

    public static RootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RootBinding((ConstraintLayout) rootView);
    }
}
