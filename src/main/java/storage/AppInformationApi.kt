/*
 * Declares the three static JSON reads (app information, store list, movie list), each returning a
 * Flow of Future states; S3RepositoryImpl builds all three with one shared helper.
 */
package storage

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo
import jp.co.dradano.app.brarilix.android.data.model.s3.AppInformation
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie
import kotlinx.coroutines.flow.Flow

/**
 * 静的JSON（アプリ情報、店舗一覧、動画一覧）の取得
 */
interface AppInformationApi {

    fun fetchAppInformation(): Flow<Future<AppInformation>>

    fun fetchStoreInfos(): Flow<Future<List<AlnovanStoreInfo>>>

    fun fetchMovies(): Flow<Future<List<Movie>>>
}
