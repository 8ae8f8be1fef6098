/*
 * Holds one PreferenceStore and exposes it as apiClient.
 */
package app.usecase

import app.preference.PreferenceStore

class ApiClientHolder(val apiClient: PreferenceStore)
