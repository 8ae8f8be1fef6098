package app.usecase

import apiflow.SmsAuthApi
import apiflow.Supplier
import app.preference.PreferenceStore
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop
import kotlinx.coroutines.flow.Flow
import storage.AppInformationApi

class HomeUseCase(
        val apiClient: PreferenceStore,
        val videoRepository: AppInformationApi,
        val settings: SmsAuthApi,
        val dispatcher: Supplier<Flow<Future<ImageTop>>>)
