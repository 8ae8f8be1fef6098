/*
 * Looks up a postal code with the device Geocoder as a cold Flow: each collection emits
 * Proceeding, then one Success or one Error, all on the IO dispatcher because the lookup blocks.
 */
package data.apiflow

import android.content.Context
import android.location.Geocoder
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.geocoding.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import java.util.Locale

/**
 * 郵便番号から住所を引くリポジトリ（端末のGeocoder）
 */
class GeocodingRepositoryImpl(private val context: Context) {

    fun getAddress(postalCode: String): Flow<Future<Address>> = flow<Future<Address>> {
        @Suppress("DEPRECATION")
        val found = Geocoder(context, Locale.JAPAN).getFromLocationName(postalCode, 1)?.firstOrNull()
            ?: throw NoSuchElementException(postalCode)
        // A null or empty result throws above and ends as Error. City falls back from locality to
        // subAdminArea. Other joins only the non-null parts with no separator, so "A" and "1" give
        // "A1".
        emit(Future.Success(Address(
            postalCode = found.postalCode ?: postalCode,
            prefecture = found.adminArea ?: "",
            city = found.locality ?: found.subAdminArea ?: "",
            other = listOfNotNull(found.subLocality, found.thoroughfare, found.subThoroughfare).joinToString("")
        )))
    }.catch {
        emit(Future.Error(it))
    }.onStart {
        emit(Future.Proceeding)
    }.flowOn(Dispatchers.IO)
}
