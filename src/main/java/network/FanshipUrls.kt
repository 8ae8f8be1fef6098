package network

import android.net.Uri

/** The interest-segment pages: one page per popinfo id under [baseUri]. */
object FanshipUrls {
    val baseUri: Uri = Uri.parse("https://static.app.example/web/segments/")
}
