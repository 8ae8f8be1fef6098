/*
 * Wraps a PreferenceStore so it can be passed around as one holder object.
 */
package app.usecase

import app.preference.PreferenceStore

class SettingsHolder(
    val settings: PreferenceStore
)
