/*
 * Holds the LiveData state of a card screen: raw and grouped card number, holder, agreement and
 * form-validation state, plus card info, balance and stored-card results. Once observeFuture has
 * been called with a lifecycle owner, each card-number edit is regrouped into four-digit blocks
 * and turned into a Barcode. Card-info and balance results are then forwarded into the shared
 * future from BaseViewModel. fetchCardInfo and fetchBalance hand these LiveData holders to the
 * injected use case, which fills them.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.model.Barcode
import data.KohnanPayState
import data.RankInfo
import app.usecase.UseCaseCoroutineScope
import app.usecase.CardBalanceCoroutine
import app.usecase.CardInfoCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrireVikViewModel(
    application: Application,
    val balanceUseCase: UseCaseCoroutineScope
) : BaseViewModel(application) {

    private val loadingMutable = MutableLiveData<Boolean>()
    val loading2 = loadingMutable
    val detailMutable = MutableLiveData<RankInfo>()
    val detail = detailMutable

    /**
     * A [LiveData] for input card number.
     * Holding the current input value as a number string.
     * (e.g. 1234123412341234)
     */
    val cardNumberInput = MutableLiveData<String>()
    /**
     * Same object as cardNumberInput, not a copy, so a write through either name reaches the
     * formatting observer.
     */
    val cardNumberInputLive = cardNumberInput

    /**
     * A [LiveData] for fixed card number.
     * Holding formatted the number string i.e. group by 4 digits with separator.
     * (e.g. 1234 1234 1234 1234)
     */
    private val formattedCardNumber = MutableLiveData<String>()
    val formattedCardNumberLive = formattedCardNumber

    val cardHolderInput = MutableLiveData<String>()
    val cardHolder = cardHolderInput

    /**
     * Managing the state of user agrees or not.
     */
    private val agreedMutable = MutableLiveData<Boolean>()
    /**
     * postValue delivers false later on the main thread, so value can still be null right after
     * construction.
     */
    val agreed = agreedMutable.apply {
        postValue(false)
    }

    /**
     * User input validation
     */
    val formStateMutable = MutableLiveData<KohnanPayState>()
    // Default state is indicate no error
    val formState = formStateMutable.apply {
        postValue(KohnanPayState(null, null, null, null))
    }

    private val cardNumberChangeMutable = MutableLiveData<Barcode>()
    val cardNumberChange = cardNumberChangeMutable

    private val cardInfoMutable = MutableLiveData<Future<CardInfo>>()
    val cardInfo = cardInfoMutable

    private val payResultMutable = MutableLiveData<UseCaseCoroutineScope.StoredCardInfo>()
    val payResult = payResultMutable

    // Balance
    private val balanceMutable = MutableLiveData<Future<CardBalance>>()
    val balance = balanceMutable

    val noticeMutable = MutableLiveData<String>()

    val hintMutable = MutableLiveData<String>()
    val hint = hintMutable

    /** バーコードの表示状態 */
    val barcodeVisible = MutableLiveData<Boolean>()

    override fun observeFuture(owner: LifecycleOwner) {
        super.observeFuture(owner)

        cardNumberInput.observe(owner) {
            val sb = StringBuilder()
            it.forEachIndexed { index, c ->
                sb.append(c)
                // index.inc() is the 1-based position, so a space follows every fourth character;
                // for example "123456" becomes "1234 56".
                if (index.inc() % 4 <= 0) sb.append(" ")
            }
            formattedCardNumber.value = sb.toString()
            // The barcode is built from the raw digits, not from the spaced text.
            cardNumberChangeMutable.value = Barcode(it)
        }
        cardInfoMutable.observe(owner) {
            // Card info and balance both write the one future, so it holds whichever result
            // arrived last.
            future.value = it
        }
        balanceMutable.observe(owner) {
            future.value = it
        }
    }

    // Fetch saved card balance
    internal fun fetchBalance() {
        // The stored-card result lands in payResultMutable and reaches observers of payResult.
        balanceUseCase.fetchBalance(payResultMutable)
    }

    // Fetch card info and balance [API]
    internal fun fetchCardInfo() {
        // The two calls start separate coroutines on the main dispatcher, so card info and balance
        // load independently and may finish in either order.
        balanceUseCase.launch(Dispatchers.Main) { CardInfoCoroutine(balanceUseCase, cardInfoMutable)() }
        balanceUseCase.launch(Dispatchers.Main) { CardBalanceCoroutine(balanceUseCase, balanceMutable)() }
    }



}
