/*
 * Handles two home-screen buttons chosen by kind: 0 logs the cart event and opens the shop page
 * from the fragment, and any other value starts the login activity.
 */
package app.ui.home;

import android.content.Intent;
import android.view.View;

import app.event.AnalyticsEvent;
import app.ui.util.UiUtils;

import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginActivity;

public final class HomeCartClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                HomeFragment fragment = owner;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.HOME_CART);
                UiUtils.openUrlFromFragment(fragment, "https://www.store.example/shop/");
                break;
            }
            default: {
                HomeFragment fragment = owner;

                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                final Intent intent = new Intent(fragment.requireContext(), BrireVikLoginActivity.class);
                fragment.startActivity(intent);
                break;
            }
        }
    }

    public HomeCartClickListener(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
