/*
 * Writes a string into a StringBuilder as a quoted JSON string literal, using lookup tables
 * indexed by character code. appendQuoted copies runs of plain characters in bulk and splices in
 * the table's escape for control characters, quote and backslash. Characters at or above the table
 * size pass through unchanged.
 */
package json

object JsonStrings {
    fun appendQuoted(sb: StringBuilder, value: String) {
        sb.append('"')
        var j = 0
        var i = 0

        while (i < value.length) {
            val c = value[i]

            // Codes of 93 or more are never escaped. j marks the start of the pending run that has
            // not yet been copied.
            if (c.code < ESCAPE_SEQUENCES.size && ESCAPE_SEQUENCES[c.code] != null) {
                sb.append(value, j, i)
                sb.append(ESCAPE_SEQUENCES[c.code])

                i++
                j = i
            } else {
                i++
            }
        }

        // j stays 0 only when nothing was escaped, so the whole value is appended in one call. For
        // a"b, "a" is appended, then \", then the final run "b".
        if (j != 0) {
            sb.append(value, j, value.length)
        } else {
            sb.append(value)
        }

        sb.append('"')
    }

    // Escaped form of each character that needs escaping, null for the others
    val ESCAPE_SEQUENCES: Array<String?>

    fun hexDigit(x: Int): Char {
        val d = x and 0xf

        // Maps the low four bits to a lowercase hex digit, e.g. 11 gives 'b'.
        return (if (d < 10) d + '0'.code else d - 10 + 'a'.code).toChar()
    }

    init {
        ESCAPE_SEQUENCES = arrayOfNulls(0x5d)

        for (i in 0..0x1f) {
            ESCAPE_SEQUENCES[i] = "\\u" + hexDigit(i shr 12) + hexDigit(i shr 8) + hexDigit(i shr 4) + hexDigit(i)
        }

        ESCAPE_SEQUENCES['"'.code] = "\\\""
        ESCAPE_SEQUENCES['\\'.code] = "\\\\"
        ESCAPE_SEQUENCES['\t'.code] = "\\t"
        ESCAPE_SEQUENCES[0x08] = "\\b"
        ESCAPE_SEQUENCES['\n'.code] = "\\n"
        ESCAPE_SEQUENCES['\r'.code] = "\\r"
        ESCAPE_SEQUENCES['\u000c'.code] = "\\f"
    }

    // 1 for characters written as \uXXXX, otherwise the character that follows the backslash
    val escapeFlags: ByteArray = ByteArray(0x5d)

    init {
        for (i in 0..0x1f) escapeFlags[i] = 1

        escapeFlags['"'.code] = '"'.code.toByte()
        escapeFlags['\\'.code] = '\\'.code.toByte()
        escapeFlags['\t'.code] = 't'.code.toByte()
        escapeFlags[0x08] = 'b'.code.toByte()
        escapeFlags['\n'.code] = 'n'.code.toByte()
        escapeFlags['\r'.code] = 'r'.code.toByte()
        escapeFlags['\u000c'.code] = 'f'.code.toByte()
    }
}
