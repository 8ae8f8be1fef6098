/*
 * Fetches app information through the splash use case's repository and forwards every emitted
 * Future to the LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AppInformation
import kotlinx.coroutines.flow.collectLatest

internal class GetAppInformationCoroutine(private val useCase: SplashUseCase,
                                 private val resultLiveData: MutableLiveData<Future<AppInformation>>) {
    suspend operator fun invoke() {
        // collectLatest calls setValue, so this must run on the main thread.
        useCase.appRepository.fetchAppInformation().collectLatest {
            resultLiveData.setValue(it)
        }
    }
}
