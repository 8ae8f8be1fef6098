/*
 * Holds the passcode settings layout's root, title text, passcode view and toolbar as fields,
 * found once by id right after inflation without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.dradano.app.brarilix.android.R;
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

    public static PasscodeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_passcode_settings, null, false);
        // Arguments follow the constructor order: title, then passcode view, then toolbar.
        // findChildViewById yields null for a missing id, and its generic result is cast to each
        // parameter's type, so a mismatch fails with ClassCastException.
        return new PasscodeBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.title_text),
                ViewBindings.findChildViewById(root, R.id.passcode_view), ViewBindings.findChildViewById(root, R.id.toolbar));
    }
}
