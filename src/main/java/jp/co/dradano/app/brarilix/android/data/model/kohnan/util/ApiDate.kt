/*
 * Holds a raw date string from the API together with the format used to read it; parseByFormat
 * turns the two into a Calendar.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.util

import java.text.DateFormat
import java.util.Calendar

/**
 * APIの日付情報
 */
internal interface ApiDate {

    /**
     * APIからの文字列
     */
    val raw: String

    /**
     * dateFormat
     */
    val dateFormat: DateFormat

    /**
     * Calendar
     */
    val calendar: Calendar

    /**
     * Returns null instead of throwing when the text does not match the format; on success,
     * returns a new Calendar set to the parsed instant.
     */
    fun parseByFormat(): Calendar? =
        runCatching { dateFormat.parse(raw) }.getOrNull()?.let { date ->
            Calendar.getInstance().apply { time = date }
        }
}
