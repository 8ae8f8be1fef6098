package jp.co.dradano.app.brarilix.android.ui.main.brirevik.history

import android.os.Looper
import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import jp.co.dradano.app.brarilix.android.MainApplication
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubserver.ApiStubServer
import java.net.HttpURLConnection
import java.net.URL
import testing.idleUntil

/** A9: the usage history shows the first page of 50 records of the stand-in's card, codes mapped to descriptions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BrireVikHistoryActivityTest {

    private lateinit var server: ApiStubServer

    @Before
    fun startServer() {
        server = ApiStubServer.start()
        System.setProperty("app.server.base", server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty("app.server.base")
        server.stop()
    }

    @Test
    fun historyShowsFirstPageWithDescriptions() {
        server.addAccount("log@example.com", "Passw0rd1", "09011113333")
        for (yen in 1..55) server.charge("log@example.com", yen * 10)
        val connection = URL(server.url() + "/api.store-app.example/app/account/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"email":"log@example.com","password":"Passw0rd1"}""".toByteArray()) }
        val token = JSONObject(connection.inputStream.reader().readText()).getJSONObject("value").getString("token")
        runBlocking {
            PreferencesRepositoryImpl(RuntimeEnvironment.getApplication()).putString(token, PreferenceKey.KEY_ACCESS_TOKEN)
        }

        val activity = Robolectric.buildActivity(BrireVikHistoryActivity::class.java).setup().get()
        idleUntil { activity.viewModel.historyList.value?.isNotEmpty() == true }

        val list = activity.viewModel.historyList.value!!
        assertEquals(50, list.size)
        assertEquals("本店", list.first().shopName)
        assertEquals(listOf("チャージ（本店）"), list.first().details.map { it.title })
        assertEquals(50, activity.binding.historyList.adapter?.itemCount)
    }
}
