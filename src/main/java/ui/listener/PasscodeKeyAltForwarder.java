/*
 * Key listener that sends every key event for its edit field, together with the stored mode, to
 * the static PasscodeView.onDeleteKey. That call's boolean result is returned as the listener's
 * answer on whether the event is consumed.
 */
package ui.listener;

import android.view.KeyEvent;
import android.view.View;

import jp.co.dradano.app.brarilix.android.ui.view.PasscodeView;
import jp.co.dradano.app.brarilix.android.ui.view.ProhibitAutoFillEditText;

public final class PasscodeKeyAltForwarder implements View.OnKeyListener {
    public final ProhibitAutoFillEditText editText;
    public final PasscodeView passcodeView;
    public final int mode;

    public PasscodeKeyAltForwarder(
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
        return PasscodeView.onDeleteKey(editText, mode, passcodeView, keyCode, keyEvent);
    }
}
