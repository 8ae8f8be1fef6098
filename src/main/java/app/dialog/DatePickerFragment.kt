/*
 * Shows a spinner-style date picker and posts the chosen date to a LiveData as a [year, month,
 * day] list. It starts from initialDate, or from today when none is given.
 */
package app.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import jp.co.dradano.app.brarilix.android.R

class DatePickerFragment(
    private val dateSelectCallback: MutableLiveData<List<Int>>,
    private val initialDate: List<Int>?
) : androidx.fragment.app.DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        return DatePickerDialog(
            requireActivity(),
            R.style.DatePickerDialog_Spinner,
            this,
            initialDate?.get(0) ?: year,
            initialDate?.get(1) ?: month,
            initialDate?.get(2) ?: day
        )
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months start at 0, so one is added: picking month index 2 posts 3.
        dateSelectCallback.value = listOf(year, month + 1, day)
    }
}
