/*
 * Handles two buttons on the balance-merge screen, picked by a fixed index. Index 0 opens the
 * dialer with the free-dial number from resources. Any other index logs an analytics event and
 * reads the card number and PIN from the binding. If either length is wrong, it marks that field
 * in the view model. Otherwise it launches a CardBalanceMerge coroutine in the view model's
 * use-case scope, passing it the merge-result LiveData.
 */
package obvilia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.event.AnalyticsEvent;
import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.data.model.Future;
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaViewModel;
import app.usecase.CardBalanceMerge;
import app.usecase.UseCaseCoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.ui.util.UiUtils;

// フリーダイヤルへの発信と残高移行の実行
public final class ObviLiaActionListener implements View.OnClickListener {

    public final int index;
    public final BrireVikObviLiaActivity activity;

    public ObviLiaActionListener(BrireVikObviLiaActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View it) {

        switch (this.index) {
            case 0:
                {
                    // フリーダイヤルに接続する
                    Context context = this.activity;
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:"
                            + context.getString(R.string.kohnan_pay_merge_balance__free_dial_phone_number)));
                    // resolveActivity returns null when no installed app handles ACTION_DIAL;
                    // skipping startActivity then avoids ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    return;
                }
            default:
                {
                    UiUtils.sendEventFromActivity(this.activity, AnalyticsEvent.CHANGECARD_DO);
                    String cardNumber = this.activity.getBinding().cardNumberInput.getText();
                    String pinNumber = this.activity.getBinding().pinNumberInput.getText();
                    BrireVikObviLiaViewModel model = this.activity.getViewModel();
                    // カード番号は16桁、PINは6桁であること
                    if (cardNumber.length() != 16) {
                        model.get_selectedField().setValue(BrireVikObviLiaViewModel.MergeField.CARD_NUMBER);
                    } else if (pinNumber.length() != 6) {
                        model.get_selectedField().setValue(BrireVikObviLiaViewModel.MergeField.PIN_NUMBER);
                    } else {
                        // Both values are read into locals so the lambda captures them rather than
                        // the view model.
                        UseCaseCoroutineScope repository = model.getBalanceUseCase();
                        MutableLiveData<Future<CardMerge>> liveData = model.get_mergeResult();
                        // Starts on the main dispatcher with default start, so the coroutine is
                        // dispatched to run; the click handler returns without waiting for the
                        // merge.
                        BuildersKt.launch(repository, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                (scope, continuation) -> new CardBalanceMerge(repository, liveData, cardNumber, pinNumber).run(continuation));
                    }
                    return;
                }
        }
    }
}
