/*
 * Holds the store selection page URI and its set and close sub-page URIs, parsed once on first
 * use.
 */
package config

import android.net.Uri

/**
 * 自店舗選択ページとそのページが呼び出すアプリ向けのURL
 */
object StoreUris {
    val BASE: Uri = Uri.parse("https://www.store.example/app/mystore/")
    val SET_STORE: Uri = Uri.parse("https://www.store.example/app/mystore/set")
    val CLOSE: Uri = Uri.parse("https://www.store.example/app/mystore/close")
}
