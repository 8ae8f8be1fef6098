/*
 * Declares user-related remote calls. Every method returns a Flow of Future values rather than a
 * direct result.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate
import kotlinx.coroutines.flow.Flow

interface KohnanRemoteApi {
    /**
     * Takes the whole profile as separate fields plus a list of genre IDs. Gender is the only
     * nullable parameter.
     */
    fun updateUser(
        token: String,
        lastName: String,
        firstName: String,
        lastNameKana: String,
        firstNameKana: String,
        birthday: String,
        tel: String,
        gender: Int?,
        zip: String,
        prefecture: String,
        city: String,
        other: String,
        genreIds: List<Int>
    ): Flow<Future<UserUpdate>>
    fun getUserGenreLists(): Flow<Future<UserGenreLists>>
    /**
     * Unlike getUserGenreLists, this call needs the user's token.
     */
    fun userProfile(token: String): Flow<Future<UserProfile>>
}
