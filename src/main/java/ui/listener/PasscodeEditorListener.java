/*
 * Editor-action listener bound to one edit field and one PasscodeView. Each action goes to the
 * static PasscodeView.onEditorAction with its action id, and that call's return value decides
 * whether the event is consumed.
 */
package ui.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import jp.co.dradano.app.brarilix.android.ui.view.PasscodeView;
import jp.co.dradano.app.brarilix.android.ui.view.ProhibitAutoFillEditText;

public final class PasscodeEditorListener implements TextView.OnEditorActionListener {
    public final ProhibitAutoFillEditText editText;
    public final PasscodeView passcodeView;

    public PasscodeEditorListener(final ProhibitAutoFillEditText editText, final PasscodeView passcodeView) {
        super();
        this.editText = editText;
        this.passcodeView = passcodeView;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // The TextView and KeyEvent arguments are dropped; only the stored editText is passed.
        return PasscodeView.onEditorAction(this.editText, passcodeView, actionId);
    }
}
