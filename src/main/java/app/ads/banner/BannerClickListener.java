/*
 * Handles a tap on one banner page. The page's tag gives the index of its entry in the adapter.
 * When the adapter has a click callback and the entry has a link, the link is passed as a VIEW
 * intent through the callback's host and then reported as a click event carrying the page name,
 * target and URL.
 */
package app.ads.banner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Objects;

import jp.co.valvilio.pointpartner.partnersdk.api.model.AdBannerEntry;
import jp.co.valvilio.sdtd.analytics.AnalyticsConfig;

import rpc.BannerLinkHost;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerPagerAdapter adapter;

    public BannerClickListener(BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        BannerPagerAdapter pagerAdapter = adapter;

        // The tag is the entry index that the adapter's instantiateItem stored after mapping the
        // looping page position.
        Integer index = (Integer) view.getTag();
        AdBannerEntry entry = (AdBannerEntry) pagerAdapter.entries.get(index);

        if (entry != null) {
            BannerPagerAdapter.BannerClickCallback listener = pagerAdapter.listener;
            if (listener != null) {
                String link = entry.getLink();
                // The callback must be a BannerLinkHandler; any other implementation makes this
                // cast throw ClassCastException.
                BannerLinkHost.BannerLinkHandler handler = (BannerLinkHost.BannerLinkHandler) listener;
                if (link != null) {
                    try {
                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        handler.host.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // no app can open the link; the click is still tracked
                    }

                    // Reached even when opening the link failed, so each tap on a linked banner is
                    // reported once.
                    HashMap<String, Object> clickArgs = new HashMap<>();
                    clickArgs.put("pgn", "barcode");
                    clickArgs.put("cp.target", "banner");
                    clickArgs.put("cp.url", link);
                    Objects.requireNonNull(AnalyticsConfig.INSTANCE);
                    new AnalyticsConfig.Event("rat.".concat("click"), clickArgs)
                            .send();
                }
            }
        }
    }
}
