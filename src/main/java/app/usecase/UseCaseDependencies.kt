package app.usecase

import app.preference.PreferenceStore
import apiflow.KohnanApi

internal class UseCaseDependencies(val storage: PreferenceStore, val api: KohnanApi)
