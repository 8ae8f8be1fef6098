package jp.co.dradano.app.brarilix.android.ui.tutorial

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import common.TutorialPageSource
import jp.co.dradano.app.brarilix.android.R

class TutorialViewModel(app: Application) : AndroidViewModel(app) {

    val pages = MutableLiveData<TutorialPageSource>()

    private val imageResIds = listOf(
        R.drawable.tutorial_01,
        R.drawable.tutorial_02,
        R.drawable.tutorial_03
    )

    init {
        pages.postValue(TutorialPageSource(imageResIds))
    }
}
