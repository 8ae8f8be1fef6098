package app.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie.KohnanMovieActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.idleUntil
import testing.StubServer

/**
 * A4 and A5 from MainActivity as Splash starts it (my store 102 saved): Home shows the stand-in's
 * top images and movies, the Pay balance and rank when logged in, the store content with store_id; a button
 * leads to its screen; a tap on a card of the movie carousel opens KohnanMovieActivity with its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeFragmentTest {

    @get:Rule val stub = StubServer()

    /** My store 102 saved, then MainActivity as Splash starts it. */
    private fun startHome(): Pair<MainActivity, HomeFragment> {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            val store = PreferencesRepositoryImpl(app)
            store.putString("102", PreferenceKey.KEY_MY_STORE_CODE)
        }
        val main = Intent(app, MainActivity::class.java).putExtra("intent_key_open_user_segment_setting", false)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        return activity to home
    }

    private fun webViewIn(view: View): WebView = view as? WebView
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { i ->
            view.getChildAt(i).let { if (it is WebView || it is ViewGroup) runCatching { webViewIn(it) }.getOrNull() else null }
        }

    private fun items(pager: ViewPager2) = pager.adapter?.itemCount ?: 0

    @Test
    fun homeShowsServerItemsBalanceAndStoreContent() {
        stub.server.addAccount("home@example.com", "Passw0rd1", "09011112222")
        stub.server.charge("home@example.com", 12345)
        stub.logIn("home@example.com", "Passw0rd1")
        val (activity, home) = startHome()
        val binding = home.binding

        // carousels from the stand-in (top images from the API, movies from the static JSON)
        idleUntil { items(binding.contentsLayout.pager) == 2 && items(binding.moviesLayout.pager) == 2 }
        assertEquals(2, items(binding.contentsLayout.pager))
        assertEquals(2, items(binding.moviesLayout.pager))

        // Pay balance and rank of the logged-in member
        idleUntil { binding.brireVikLayout.balanceText.text.toString() == "12,345" }
        assertEquals("12,345", binding.brireVikLayout.balanceText.text.toString())
        assertEquals("ゴールド", binding.brireVikLayout.rankText.text.toString())

        // store content with my store's id
        assertEquals("https://static.shop-app.example/home/index.html?store_id=102",
            shadowOf(binding.mystoreBannerLayout.webView).lastLoadedUrl)

        // a button: the Pay card's log-in opens the log-in screen
        binding.brireVikLayout.loadingContainer.performClick()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == BrireVikLoginActivity::class.java.name })
    }

    @Test
    fun movieOpensItsPage() {
        val (activity, home) = startHome()
        // the carousel lays out its cards (pages that fill the pager); a tap on the first opens its movie
        val cards = home.binding.moviesLayout.pager.getChildAt(0) as RecyclerView
        idleUntil { cards.findViewHolderForAdapterPosition(0)?.itemView?.isLaidOut == true }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val intent = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == KohnanMovieActivity::class.java.name }
        assertEquals("https://www.youtube.com/watch?v=stub1",
            intent.getStringExtra(KohnanMovieActivity.Launcher.ExtraKey.INITIAL_URL.name))
        val movie = Robolectric.buildActivity(KohnanMovieActivity::class.java, intent).setup().get()
        assertEquals("https://www.youtube.com/watch?v=stub1", shadowOf(webViewIn(movie.window.decorView)).lastLoadedUrl)
    }
}
