/*
 * Handles the close button and the terms link on the balance-merge screen, picked by a fixed
 * index. Index 0 finishes the activity. Any other index logs an analytics event and opens
 * CommonWebViewActivity with a fixed URL, the agreement title and a post_data extra.
 */
package obvilia;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import app.event.AnalyticsEvent;
import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity;
import app.ui.util.UiUtils;

// 閉じるボタンと利用規約リンクのクリック処理
public final class ObviLiaClickListener implements View.OnClickListener {

    public final int index;
    public final BrireVikObviLiaActivity activity;

    public ObviLiaClickListener(BrireVikObviLiaActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                {
                    // Finishing only closes this screen; the activity gets no result.
                    activity.finish();
                    return;
                }
            default:
                {
                    // 利用規約をWebViewで表示
                    UiUtils.sendEventFromActivity(activity, AnalyticsEvent.CHANGECARD_TOS);
                    String title = activity.getString(R.string.agreement_title);
                    Intent intent = new Intent(activity, CommonWebViewActivity.class);
                    intent.putExtra("url",
                            "https://www.homecenter.example/pre/appkiyaku/220307_kiyaku_app_mobile_mbapptokuten.html");
                    // The title extra is added only when the string is non-null.
                    if (title != null) {
                        intent.putExtra("title", title);
                    }
                    // The cast picks the Serializable overload, so post_data is present with a
                    // null value.
                    intent.putExtra("post_data", (Serializable) null);
                    activity.startActivity(intent);
                    return;
                }
        }
    }
}
