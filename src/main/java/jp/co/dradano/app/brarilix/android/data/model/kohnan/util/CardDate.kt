/*
 * calendar is computed once, on first access, by ApiDate's parseByFormat. When that returns null,
 * it holds the time of that first access.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * カード残高の有効期限（APIの "yyyyMMdd"）
 */
internal class CardDate(override val raw: String) : ApiDate {

    override val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.JAPAN)

    override val calendar: Calendar by lazy { parseByFormat() ?: Calendar.getInstance() }
}
