/*
 * Pages banner images for a ViewPager. With two or more entries it reports far more pages than
 * entries, so swiping can loop, and maps each page position back to an entry. Each page is a
 * NetworkImageView tagged with its entry index and given a BannerClickListener that reads this
 * adapter's entries and callback.
 */
package app.ads.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.partnersdk.api.model.AdBannerEntry;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.ImageLoader;
import app.api.ServerBase;

public final class BannerPagerAdapter extends PagerAdapter {
    public final ImageLoader imageLoader;
    public BannerClickCallback listener;
    public ArrayList entries;

    public BannerPagerAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public final int getCount() {
        int v = 0;
        if (this.entries == null) {
            return v;
        }

        int count = this.entries.size();
        v += count;
        // extra pages let the banners loop
        if (this.entries.size() > 1) {
            // With 3 entries the count is 3 + 3 * 100 + 4 = 307; a single entry gives a count of 1
            // and no looping.
            v += count * 100 + 4;
        }
        return v;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // map the looping page position back onto an entry
        if (entries.size() > 1) {
            // Shifts by two so that page 2 shows entry 0; with 3 entries, page 0 maps to (0 - 2 +
            // 3) % 3 = 1. The sum is never negative here because the size is at least 2.
            position = (position - 2 + entries.size()) % entries.size();
        }

        View inflate = LayoutInflater.from(container.getContext())
                .inflate(R.layout.rpcsdk_viewpager_banner_item, container, false);

        NetworkImageView imageView = (NetworkImageView) inflate;
        imageView.setTag(Integer.valueOf(position));
        imageView.setOnClickListener(new BannerClickListener(this));
        String imgUri = ((AdBannerEntry) entries.get(position))
                .getImage();
        imageView.setImageUrl(imgUri == null ? null : ServerBase.rewrite(imgUri), this.imageLoader);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface BannerClickCallback {
    }
}
