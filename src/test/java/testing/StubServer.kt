package testing

import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubserver.ApiStubServer
import java.net.HttpURLConnection
import java.net.URL

/** Runs the stand-in server around each test (before its @Before, after its @After) with app.server.base set to it. */
class StubServer : ExternalResource() {

    /** The running stand-in. */
    lateinit var server: ApiStubServer
        private set

    override fun before() {
        server = ApiStubServer.start()
        System.setProperty("app.server.base", server.url())
    }

    override fun after() {
        System.clearProperty("app.server.base")
        server.stop()
    }

    /** Posts [body] to the stand-in's app API at [path] (e.g. "account/login"); returns its JSON answer. */
    fun post(path: String, body: String): JSONObject {
        val connection = URL(server.url() + "/api.store-app.example/app/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(connection.inputStream.reader().readText())
    }

    /** Logs in at the stand-in and saves the token as the app's log-in does; returns the token. */
    fun logIn(email: String, password: String): String {
        val token = post("account/login", """{"email":"$email","password":"$password"}""").getJSONObject("value").getString("token")
        runBlocking { PreferencesRepositoryImpl(RuntimeEnvironment.getApplication()).putString(token, PreferenceKey.KEY_ACCESS_TOKEN) }
        return token
    }
}
