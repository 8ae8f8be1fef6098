package app.usecase

import apiflow.KohnanApi
import app.preference.PreferenceStore

class BrireVikPasswordUpdateUseCase(val apiClient: PreferenceStore,
                               val accountRepository: KohnanApi)
