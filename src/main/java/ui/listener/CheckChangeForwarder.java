/*
 * Check-change listener that first copies the new checked state into the button's getChecked()
 * holder through setValue. It then passes the same event on to the wrapped listener unchanged.
 */
package ui.listener;

import android.widget.CompoundButton;

import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton;

public final class CheckChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final CommonCheckButton checkButton;
    public final CompoundButton.OnCheckedChangeListener listener;

    public CheckChangeForwarder(final CommonCheckButton checkButton, final CompoundButton.OnCheckedChangeListener listener) {
        super();
        this.checkButton = checkButton;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // The holder is updated before forwarding, so the wrapped listener already sees the new
        // value.
        checkButton.getChecked().setValue(b);
        listener.onCheckedChanged(compoundButton, b);
    }
}
