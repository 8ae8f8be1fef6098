package rpc;

import androidx.fragment.app.Fragment;

import app.ads.banner.BannerPagerAdapter;

/**
 * The banner strip's click callback: BannerClickListener opens a tapped banner's link through the
 * handler's host fragment.
 */
public final class BannerLinkHost {

    public static final class BannerLinkHandler implements BannerPagerAdapter.BannerClickCallback {
        public final Fragment host;

        public BannerLinkHandler(Fragment host) {
            this.host = host;
        }
    }
}
