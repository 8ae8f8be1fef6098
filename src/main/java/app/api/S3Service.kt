/*
 * Suspending GETs of three static JSON files relative to the static base URL; none of them takes
 * parameters.
 */
package app.api

import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo
import jp.co.dradano.app.brarilix.android.data.model.s3.AppInformation
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie
import retrofit2.Response
import retrofit2.http.GET

/**
 * 静的JSON（S3）
 */
interface S3Service {

    @GET("app_information.json")
    suspend fun getAppInformation(): Response<AppInformation>

    /**
     * The store info and movie files have a top-level array, which is read as a list.
     */
    @GET("alnovan_store_info.json")
    suspend fun getStoreInfos(): Response<List<AlnovanStoreInfo>>

    @GET("movies.json")
    suspend fun getMovies(): Response<List<Movie>>
}
