package config

import android.net.Uri

/**
 * Pages of the app's web content that the screens recognise: the links of the home store content
 * (my store settings, flyer, store page) and a movie page.
 */
object Urls {
    private val base: Uri = Uri.parse("https://static.shop-app.example/")

    val myStoreSettings: Uri = base.buildUpon().appendPath("mystore_settings").build()
    val flyer: Uri = base.buildUpon().appendPath("flyer").build()
    val store: Uri = base.buildUpon().appendPath("store").build()

    /** Payのオンラインチャージのページ */
    val onlineCharge: Uri = Uri.parse("https://www.store.example/pay/charge/")

    val movie: Uri = Uri.parse("https://static.app.example/web/video/detail.html")
}
