package app.databinding;

import jp.co.dradano.app.brarilix.android.ui.view.ProhibitAutoFillEditText;

public final class EditTextHolder {

    public final ProhibitAutoFillEditText editText;

    public EditTextHolder(ProhibitAutoFillEditText prohibitAutoFillEditText) {
        this.editText = prohibitAutoFillEditText;
    }
}
