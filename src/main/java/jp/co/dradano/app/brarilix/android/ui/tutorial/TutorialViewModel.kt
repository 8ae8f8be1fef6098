/*
 * Supplies the tutorial pager adapter through LiveData, built once when the view model is created
 * from three drawables in page order; postValue delivers it to observers later, on the main
 * thread.
 */
package jp.co.dradano.app.brarilix.android.ui.tutorial

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.R
import pager.TutorialPagerAdapter

class TutorialViewModel(app: Application) : AndroidViewModel(app) {

    val adapter = MutableLiveData<TutorialPagerAdapter>()

    private val imageResIds = listOf(
        R.drawable.tutorial_01,
        R.drawable.tutorial_02,
        R.drawable.tutorial_03
    )

    init {
        adapter.postValue(TutorialPagerAdapter(imageResIds))
    }
}
