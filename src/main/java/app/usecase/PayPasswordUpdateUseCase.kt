package app.usecase

import apiflow.AccountApi
import app.preference.PreferenceStore

class PayPasswordUpdateUseCase(val apiClient: PreferenceStore,
                               val accountRepository: AccountApi)
