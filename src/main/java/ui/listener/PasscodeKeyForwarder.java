/*
 * Key listener that sends every key event for its edit field, together with the stored mode, to
 * the static PasscodeView.onBackspaceKey. Its result is returned unchanged as the listener's
 * answer.
 */
package ui.listener;

import android.view.KeyEvent;
import android.view.View;

import jp.co.dradano.app.brarilix.android.ui.view.PasscodeView;
import jp.co.dradano.app.brarilix.android.ui.view.ProhibitAutoFillEditText;

public final class PasscodeKeyForwarder implements View.OnKeyListener {
    public final ProhibitAutoFillEditText editText;
    public final PasscodeView passcodeView;
    public final int mode;

    public PasscodeKeyForwarder(
        final ProhibitAutoFillEditText editText,
        final int mode,
        final PasscodeView passcodeView
    ) {
        super();
        this.editText = editText;
        this.mode = mode;
        this.passcodeView = passcodeView;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // The view argument is ignored; the editText fixed at construction is passed instead.
        return PasscodeView.onBackspaceKey(editText, mode, passcodeView, keyCode, keyEvent);
    }
}
