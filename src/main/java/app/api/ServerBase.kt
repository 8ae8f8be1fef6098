package app.api

/**
 * The one setting that points the app's HTTP clients at another server: with the system property
 * `app.server.base` set to BASE, a request for https://HOST/PATH?Q goes to BASE/HOST/PATH?Q.
 * Unset, nothing changes.
 */
object ServerBase {
    @JvmStatic
    fun rewrite(url: String): String {
        val base = System.getProperty("app.server.base")?.trimEnd('/') ?: return url
        val hostAndPath = url.substringAfter("://", "")
        return if (hostAndPath.isEmpty()) url else "$base/$hostAndPath"
    }
}
