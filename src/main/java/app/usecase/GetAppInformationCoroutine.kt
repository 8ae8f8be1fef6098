package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.AppInformation
import kotlinx.coroutines.flow.collectLatest

internal class GetAppInformationCoroutine(private val useCase: SplashUseCase,
                                 private val resultLiveData: r_2<Future<AppInformation>>) {
    suspend operator fun invoke() {
        useCase.appRepository.fetchAppInformation().collectLatest {
            resultLiveData.k(it)
        }
    }
}
