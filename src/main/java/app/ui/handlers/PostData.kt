/*
 * Wraps a byte array as a Serializable value. Its equality, hash and string form use the array's
 * contents, because arrays on their own compare by identity.
 */
package app.ui.handlers

import java.io.Serializable

data class PostData(val data: ByteArray) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PostData

        return data.contentEquals(other.data)
    }

    override fun toString(): String {
        return "PostData(data=${data.contentToString()})"
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }
}
