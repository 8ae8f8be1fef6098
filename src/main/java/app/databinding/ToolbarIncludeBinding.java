package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class ToolbarIncludeBinding {
    public final ConstraintLayout rootView;
    public final CommonToolbar hckAppToolbar;

    public ToolbarIncludeBinding(ConstraintLayout constraintLayout, CommonToolbar hckAppToolbar) {
        this.rootView = constraintLayout;
        this.hckAppToolbar = hckAppToolbar;
    }
}
