package jp.co.dradano.app.brarilix.android.data.model

/**
 * The state of a request: under way, done with its value, or failed with its cause.
 */
sealed class Future<out T> {

    object Proceeding : Future<Nothing>()

    data class Success<out T>(val value: T) : Future<T>()

    data class Error(val error: Throwable) : Future<Nothing>() {
        /** The server's firewall refused the request (HTTP 403 from the API). */
        val isWafError: Boolean
            get() = error is RateLimitException
    }

    /** Runs [block] on the value of a successful request. */
    fun <R> transform(block: (T) -> R): R? = if (this is Success) block(value) else null
}
