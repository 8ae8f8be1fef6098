/*
 * Holds the merge form's state. The validity flags for the two inputs and the terms flag feed a
 * mediator, which publishes whether merging is allowed. Merge results are exposed read-only and
 * are copied into the base class's future once observeFuture is called.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.UseCaseCoroutineScope

class BrireVikObviLiaViewModel(
    application: Application,
    val balanceUseCase: UseCaseCoroutineScope
) : BaseViewModel(application) {

    enum class MergeField {
        CARD_NUMBER, PIN_NUMBER
    }

    val _selectedField = MutableLiveData<MergeField>()

    // viewmodel->ui
    val selectedField: LiveData<MergeField> = _selectedField

    val _mergeResult = MutableLiveData<Future<CardMerge>>()
    val mergeResult: LiveData<Future<CardMerge>> = _mergeResult

    val cardNumberValid = MutableLiveData<Boolean>()
    val pinNumberValid = MutableLiveData<Boolean>()

    /**
     * This starts false, while the two validity flags start unset. isMergeEnabled treats unset
     * flags as false.
     */
    val termsChecked = MutableLiveData<Boolean>().apply { value = false }

    // Recomputed whenever one of the inputs or the terms check changes
    val canMerge = MediatorLiveData<Boolean>().apply {
        // canMerge stays null until an active observer exists. termsChecked already holds false,
        // so canMerge turns false as soon as it is observed.
        addSource(cardNumberValid) { value = isMergeEnabled }
        addSource(pinNumberValid) { value = isMergeEnabled }
        addSource(termsChecked) { value = isMergeEnabled }
    }

    /**
     * The true == comparison counts null as false. With card true, pin unset and terms true, the
     * result is false. The and operator does not short-circuit.
     */
    private val isMergeEnabled: Boolean
        get() = (true == cardNumberValid.value) and
                (true == pinNumberValid.value) and
                (true == termsChecked.value)

    /**
     * Every call adds another observer on mergeResult, so calling this twice copies each value
     * twice.
     */
    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        mergeResult.observe(lifecycleOwner) {
            future.value = it
        }
    }
}
