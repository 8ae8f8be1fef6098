/*
 * Re-exports StoreUris.BASE as storeUrl, read once when the object is first used.
 */
package constants

import android.net.Uri
import config.StoreUris

object UrlConstants {
    /** 自店舗選択ページ */
    val storeUrl: Uri = StoreUris.BASE
}
