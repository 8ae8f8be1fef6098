/*
 * An EditText that opts out of the Android autofill framework by marking itself not important for
 * autofill, clearing its hints, ignoring values the framework fills in and reporting no value and
 * no autofill type.
 */
package jp.co.dradano.app.brarilix.android.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.autofill.AutofillValue
import androidx.appcompat.widget.AppCompatEditText

class ProhibitAutoFillEditText(
    context: Context, attrs: AttributeSet?
) : AppCompatEditText(context, attrs, 0) {
    init {
        // These autofill properties exist from API 26, so older devices skip them.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            setAutofillHints(null)
        }
    }

    override fun autofill(value: AutofillValue?) {
        /* do nothing */
    }

    override fun autofill(values: SparseArray<AutofillValue?>) {
        /* do nothing */
    }

    override fun getAutofillValue(): AutofillValue? {
        return null
    }

    @SuppressLint("WrongConstant")
    override fun getAutofillType(): Int {
        return AUTOFILL_TYPE_NONE
    }
}
