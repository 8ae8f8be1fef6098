/*
 * The registration time is parsed lazily and only once by parseByFormat with a seconds-precision
 * pattern. A null result leaves calendar at the moment of first access.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 利用履歴の登録日時（APIの "yyyyMMddHHmmss"）
 */
internal class HistoryDate(override val raw: String) : ApiDate {

    override val dateFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)

    override val calendar: Calendar by lazy { parseByFormat() ?: Calendar.getInstance() }
}
