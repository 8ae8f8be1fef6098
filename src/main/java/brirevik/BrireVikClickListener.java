/*
 * Click handler for CardOptionFragment, where kind picks one of two actions. Kind 0 logs
 * BRIREVIK_RELOAD and calls reload with the TabKind constant shown. Any other kind logs
 * BRIREVIK_USAGELOG and starts BrireVikHistoryActivity.
 */
package brirevik;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.util.UiUtils;

import app.event.AnalyticsEvent;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryActivity;

import app.main.TabKind;

public final class BrireVikClickListener implements View.OnClickListener {
    /**
     * 0 means reload; any other value opens the history screen.
     */
    public final int kind;
    public final CardOptionFragment fragment;

    public BrireVikClickListener(CardOptionFragment cardOptionFragment, int n) {
        this.kind = n;
        this.fragment = cardOptionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CardOptionFragment cardOptionFragment = this.fragment;
                // The analytics event is sent first, before reload runs.
                UiUtils.sendEventFromFragment(cardOptionFragment, AnalyticsEvent.BRIREVIK_RELOAD);
                cardOptionFragment.reload(TabKind.KOHNAN_PAY);
                break;
            }
            default: {
                Fragment fragment = this.fragment;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.BRIREVIK_USAGELOG);
                // requireContext throws if the fragment is detached, so the explicit intent is
                // started only from an attached fragment.
                Context context = fragment.requireContext();
                context.startActivity(new Intent(context, BrireVikHistoryActivity.class));
            }
        }
    }
}
