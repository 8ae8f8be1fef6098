package app.usecase

import apiflow.SmsAuthApi
import apiflow.Supplier
import app.preference.PreferenceStore
import storage.AppInformationApi

class HomeUseCase(
        val apiClient: PreferenceStore,
        val videoRepository: AppInformationApi,
        val settings: SmsAuthApi,
        val dispatcher: Supplier)
