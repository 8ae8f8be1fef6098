package constants

import android.net.Uri

/** The store web content shown on the home tab (my store's id is added as `store_id`). */
object HomeUris {
    val base: Uri = Uri.parse("https://static.shop-app.example/home/index.html")
}
