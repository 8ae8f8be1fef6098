/*
 * Wraps a layout whose root is a ConstraintLayout and keeps its child with id toolbar as a
 * CommonToolbar, built through bind.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class ToolbarIncludeBinding {
    public final ConstraintLayout root;
    public final CommonToolbar toolbar;

    public ToolbarIncludeBinding(ConstraintLayout constraintLayout, CommonToolbar toolbar) {
        this.root = constraintLayout;
        this.toolbar = toolbar;
    }

    public static ToolbarIncludeBinding bind(View rootView) {
        // The root cast throws for other view types; a missing toolbar child is stored as null.
        return new ToolbarIncludeBinding((ConstraintLayout) rootView, ViewBindings.findChildViewById(rootView, R.id.toolbar));
    }
}
