package app.usecase

import app.preference.PreferenceStore
import apiflow.KohnanApi

class UseCaseDependencies(val storage: PreferenceStore, val api: KohnanApi)
