package jp.co.dradano.app.brarilix.android.ui.main.home

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import constants.HomeUris
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import jp.quavalor.popinfo.sdk.PopinfoUtils
import app.usecase.HomeUseCase

class HomeViewModel(
    private val app: Application,
    private val homeUseCase: HomeUseCase
) : BaseViewModel(app) {

    // ────────── LiveData ──────────
    private val moviesResult = MutableLiveData<Future<List<Movie>>>()
    val moviesResultView : LiveData<Future<List<Movie>>> get() = moviesResult

    val badgeCount = MutableLiveData(0)
    val badgeCountView : LiveData<Int> get() = badgeCount

    private val _cartCount = MutableLiveData(0)
    val cartCountView : LiveData<Int> get() = _cartCount

    val bannerText = MutableLiveData<Int?>()
    val bannerTextView : LiveData<Int?> get() = bannerText

    val storeLabel = MutableLiveData<String>()
    val storeLabelView : LiveData<String> get() = storeLabel

    val errorFlag = MutableLiveData(false)
    val errorFlagView : LiveData<Boolean> get() = errorFlag

    val messageText = MutableLiveData<String>()
    val messageTextView : LiveData<String> get() = messageText

    val cartEnabled = MutableLiveData(false)
    val cartEnabledView : LiveData<Boolean> get() = cartEnabled

    val notificationEnabled = MutableLiveData(false)
    val notificationEnabledView : LiveData<Boolean> get() = notificationEnabled

    private val _hasError = MutableLiveData(false)
    val hasErrorView : LiveData<Boolean> get() = _hasError

    val combinedFlag = MediatorLiveData <Boolean?>()

    val storeCodeEnabled = MutableLiveData(false)
    private val _storeUri = MutableLiveData<Uri?>()
    val storeUriView : LiveData<Uri?> get() = _storeUri

    private val cardBalance= MutableLiveData<Future<CardBalance>>()
    private val topImage   = MutableLiveData<Future<ImageTop>>()
    val getTopImage : LiveData<Future<ImageTop>> get() = topImage

    val mainState: MutableLiveData<LoadState> = MutableLiveData(LoadState.LOADING)
    val mainStateView : MutableLiveData<LoadState> get() = mainState

    val cardState: MutableLiveData<LoadState> = MutableLiveData(LoadState.LOADING)
    val cardStateView : MutableLiveData<LoadState> get() = cardState

    val imageState: MutableLiveData<LoadState> = MutableLiveData(LoadState.LOADING)
    val imageStateView : MutableLiveData<LoadState> get() = imageState

    val balanceState: MutableLiveData<LoadState> = MutableLiveData()
    val balanceStateView : MutableLiveData<LoadState> get() = balanceState

    enum class LoadState { LOADING, SUCCESS, EMPTY, ERROR }

    val connected = MutableLiveData<Boolean>()
    private val _unreadBadgeVisible = MutableLiveData(false)
    val unreadBadgeVisibleView : LiveData<Boolean?> get() = _unreadBadgeVisible

    /* ---- 初期化 ---- */
    init {
        combinedFlag.addSource(notificationEnabled) { nf ->
            hasErrorView.value?.let { e ->
                combinedFlag.setValue(nf || e)
            }
        }
        combinedFlag.addSource(_hasError) { e ->
            notificationEnabledView.value?.let { nf ->
                combinedFlag.setValue(nf || e)
            }
        }
    }

    /* ---- observe ---- */
    override fun observeFuture(owner: LifecycleOwner) {
        super.observeFuture(owner)

        connected.observe(owner) {
            if (it.not()) {
                balanceState.postValue(LoadState.ERROR)
                imageState.postValue(LoadState.ERROR)
                cardState.postValue(LoadState.ERROR)
                balanceState.postValue(LoadState.ERROR)

                _hasError.value = true
                errorFlag.value = true
                cartEnabled.value = true
            } else {
                _hasError.value = false
            }
        }

        moviesResultView.observe(owner) {
            future.postValue(it)
            when (it) {
                is Future.Success -> {
                    it.transform(HomeListResponseHandler(this@HomeViewModel))
                }
                is Future.Error -> {
                    imageState.postValue(LoadState.ERROR)
                }
                is Future.Proceeding -> {
                    imageState.postValue(LoadState.LOADING)
                }
            }
        }

        cardBalance.observe(owner) {
            future.postValue(it)
            when (it) {
                is Future.Success -> {
                    it.transform(CardBalanceHandler(this@HomeViewModel))
                }
                is Future.Error -> {
                    balanceState.postValue(LoadState.ERROR)
                    errorFlag.value = true
                    cartEnabled.value = true
                }
                is Future.Proceeding -> {
                    balanceState.postValue(LoadState.LOADING)
                }
            }
        }

        topImage.observe(owner) {
            future.postValue(it)
            when (it) {
                is Future.Success -> {
                    it.transform(ImageTopHandler(this@HomeViewModel))
                }
                is Future.Error -> {
                    cardState.postValue(LoadState.ERROR)
                }
                is Future.Proceeding -> {
                    cardState.postValue(LoadState.LOADING)
                }
            }
        }

        storeCodeEnabled.observe(owner) {
            val baseUri = HomeUris.base
            val storeCode = homeUseCase.readStoreCode()
            // The store id is only appended when enabled and a store code is saved
            val uri = if ((it == true) and !storeCode.isNullOrBlank()) {
                baseUri.buildUpon()
                    .appendQueryParameter("store_id", storeCode)
                    .build()
            } else {
                baseUri
            }

            _storeUri.postValue(uri)
        }
    }

    fun fetchCardBalance() {
        homeUseCase.fetchCardBalanceAndStash(cardBalance)
    }

    fun fetchImageTop() {
        homeUseCase.fetchImageTop(topImage)
    }

    fun fetchMovies() {
        homeUseCase.fetchMovies(moviesResult)
    }

    fun refreshUnreadBadge() {
        _unreadBadgeVisible.postValue(
            PopinfoUtils.getUnreadMessagesCount(getApplication<Application>()) > 0
        )
    }

    fun setMainState(state: LoadState) { mainState.postValue(state) }
}
