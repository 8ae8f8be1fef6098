/*
 * Wraps a layout whose root view is itself a ProhibitAutoFillEditText; bind casts the root, so any
 * other root type throws ClassCastException.
 */
package app.databinding;

import android.view.View;

import jp.co.dradano.app.brarilix.android.ui.view.ProhibitAutoFillEditText;

public final class EditTextHolder {

    public final ProhibitAutoFillEditText passcodeBox;

    public EditTextHolder(ProhibitAutoFillEditText prohibitAutoFillEditText) {
        this.passcodeBox = prohibitAutoFillEditText;
    }

    public static EditTextHolder bind(View rootView) {
        return new EditTextHolder((ProhibitAutoFillEditText) rootView);
    }
}
