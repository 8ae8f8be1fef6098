package app.preference

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * A value saved through each protection level reads back; the encrypted value is not kept as plain
 * text; the passcode check accepts the saved code only; a batch save reads back. The manifest's
 * MainApplication hosts the test.
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
class PreferencesRepositoryImplTest {

    /** Reads what is stored under a key's name as it is, without its protection. */
    private fun raw(key: PreferenceKey): PreferenceKeySpec = object : PreferenceKeySpec by key {
        override val protection = ProtectionLevel.PLAIN
    }

    @Test
    fun savesAndReadsEachProtectionLevel() = runBlocking {
        val store: PreferenceStore = PreferencesRepositoryImpl(RuntimeEnvironment.getApplication())

        // PLAIN: stored as it is
        store.putString("user@example.com", PreferenceKey.KEY_MAIL_ADDRESS)
        store.putBoolean(true, PreferenceKey.USE_PASSCODE)
        assertEquals("user@example.com", store.getString(PreferenceKey.KEY_MAIL_ADDRESS))
        assertTrue(store.getBoolean(PreferenceKey.USE_PASSCODE))

        // ENCRYPTED: reads back, and what is stored is not the plain text
        store.putString("1234567890123456", PreferenceKey.CARD_NUMBER)
        assertEquals("1234567890123456", store.getString(PreferenceKey.CARD_NUMBER))
        assertEquals("1234567890123456", PreferencesRepositoryImpl(RuntimeEnvironment.getApplication()).getString(PreferenceKey.CARD_NUMBER))
        val storedCard = store.getString(raw(PreferenceKey.CARD_NUMBER))
        assertTrue(!storedCard.isNullOrEmpty())
        assertFalse(storedCard!!.contains("1234567890123456"))

        // HASHED: the passcode is stored as its hash and checked against it
        store.putString("246810", PreferenceKey.APP_PASSCODE)
        assertNotEquals("246810", store.getString(raw(PreferenceKey.APP_PASSCODE)))
        assertTrue(store.isValid("246810"))
        assertFalse(store.isValid("135790"))

        // a batch save: each value reads back under its key, and a later batch keeps the earlier one's
        val repository = store as PreferencesRepository
        repository.save(mapOf(PreferenceKey.KEY_MY_STORE_CODE to "0012", PreferenceKey.USE_BIOMETRICS to true))
        repository.save(mapOf(PreferenceKey.PASSCODE_SAVED_TIME to 1000L))
        assertEquals("0012", store.getString(PreferenceKey.KEY_MY_STORE_CODE))
        assertTrue(store.getBoolean(PreferenceKey.USE_BIOMETRICS))
        assertEquals(1000L, repository.getSync(PreferenceKey.PASSCODE_SAVED_TIME, null))
    }
}
