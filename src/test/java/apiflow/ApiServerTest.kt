package apiflow

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.di.SingletonComponentImpl
import app.usecase.PayLoginCoroutine
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.RateLimitException
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import jp.co.dradano.app.brarilix.android.data.model.s3.AlnovanStoreInfo
import jp.co.dradano.app.brarilix.android.data.model.s3.AppInformation
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.StubServer

/**
 * The use cases the screens get from MainApplication's graph reach the stand-in server through their
 * repositories (data.repository.kohnan.*, storage.S3RepositoryImpl), the apiflow flows and the setting
 * app.server.base, and hand back the models the screens read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ApiServerTest {

    @get:Rule val stub = StubServer()
    private lateinit var graph: SingletonComponentImpl

    @Before
    fun accountAndGraph() {
        stub.server.addAccount("taro@example.com", "Secret123", "09011112222")
        stub.server.charge("taro@example.com", 3000)
        graph = (RuntimeEnvironment.getApplication() as MainApplication).generatedComponent() as SingletonComponentImpl
    }

    /** Runs the main looper until [result] holds an answer (the use cases post it there from IO). */
    private fun <T> await(result: MutableLiveData<Future<T>>): Future<T> {
        val end = System.currentTimeMillis() + 10_000
        while ((result.value == null || result.value == Future.Proceeding) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return checkNotNull(result.value)
    }

    private fun <T> success(result: MutableLiveData<Future<T>>): T = (await(result) as Future.Success<T>).value

    /** What the login screen's button runs (ClickHandler) with the screen's use case. */
    private fun login(email: String, password: String): Future<AccountLogin> {
        val result = MutableLiveData<Future<AccountLogin>>()
        CoroutineScope(Dispatchers.Main).launch {
            PayLoginCoroutine(graph.userServiceProvider.get(), email, password, result).invoke()
        }
        return await(result)
    }

    @Test
    fun loginThenCardBalance() {
        val login = (login("taro@example.com", "Secret123") as Future.Success).value
        assertEquals(true, login.result)
        assertEquals("09011112222", login.value?.phone)
        // the token saved as the login screen saves it; Home's use case reads it for the balance
        runBlocking { graph.userServiceProvider.get().saveAccessToken(login.value!!.token!!) }

        val result = MutableLiveData<Future<CardBalance>>()
        graph.memberCardProvider.get().fetchCardBalanceAndStash(result)
        val balance = success(result)
        assertEquals(true, balance.result)
        assertEquals(3000, balance.value?.balanceTotal)
        assertEquals("レギュラー", balance.value?.rankName)
    }

    @Test
    fun staticJson() {
        val information = MutableLiveData<Future<AppInformation>>()
        graph.cardServiceProvider.get().getAppInformation(information)
        assertEquals("1.0.0", success(information).androidForceUpdate.version)

        val stores = MutableLiveData<Future<List<AlnovanStoreInfo>>>()
        graph.accountProvider.get().fetchStoreInfoList(stores)
        assertEquals("101", success(stores)[0].storeId)
        assertEquals(true, success(stores)[3].excludeFromDisplay)

        val movies = MutableLiveData<Future<List<Movie>>>()
        graph.memberCardProvider.get().fetchMovies(movies)
        assertEquals("https://www.youtube.com/watch?v=stub1", success(movies)[0].href)
    }

    @Test
    fun wrongPassword() {
        repeat(5) {
            val login = (login("taro@example.com", "wrong") as Future.Success).value
            assertEquals(false, login.result)
            assertEquals("ERR_VW_003", login.errorCode)
        }
        // the firewall's 403 after repeated failures comes back as the rate-limit error (the WAF dialog)
        val error = login("taro@example.com", "wrong") as Future.Error
        assertTrue(error.error is RateLimitException)
        assertTrue(error.isWafError)
    }
}
