package app.databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;
import jp.co.dradano.app.brarilix.android.ui.view.PasscodeView;

public final class PasscodeBinding {
    public final ConstraintLayout root;
    public final PasscodeView passcodeView;
    public final AppCompatTextView titleText;
    public final CommonToolbar toolbar;

    public PasscodeBinding(final ConstraintLayout root, final AppCompatTextView titleText, final PasscodeView passcodeView, final CommonToolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.passcodeView = passcodeView;
        this.toolbar = toolbar;
    }
}
