/*
 * Shows a swipeable, auto-scrolling strip of partner banners, or a maintenance notice in their
 * place. onCreateView inflates the pager, sets its paging and scroll listener, and computes the banner
 * height. onStart and onStop register and unregister a connectivity receiver, whose callback requests banners
 * while the adapter is empty. onResume starts a 3-second auto-scroll, and onPause stops it and cancels any
 * pending request. onResponse receives the BannerResponse: it shows the maintenance text if a notice is
 * active now, and otherwise loads this partner's currently valid banners into the adapter.
 */
package app.rpc2;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.partnersdk.RPCManager;
import jp.co.valvilio.pointpartner.partnersdk.api.model.AdBannerEntry;
import jp.co.valvilio.pointpartner.partnersdk.api.model.BannerResponse;
import jp.co.valvilio.pointpartner.partnersdk.api.model.MaintenanceEntry;

import app.ads.banner.BannerPagerAdapter;
import network.ConnectivityReceiver;

import rpc.BannerLinkHost;

import androidx.collection.LruCache;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;

public class BannerFragment extends Fragment implements Response.Listener, ConnectivityReceiver.ConnectivityErrorListener {
  /**
   * Latest request started by onConnectivityChanged. onPause cancels it.
   */
  public Request bannerRequest;
  public ConnectivityReceiver receiver;
  public BannerPagerAdapter adapter;
  /**
   * Computed in onCreateView and applied as the height of the view when banners or the maintenance text are shown.
   */
  public float bannerHeight;
  public ViewPager pager;
  public TextView maintenanceText;
  /**
   * Set from the maintenance entry and read by BannerLinkListener when the notice is tapped.
   */
  public String linkUrl;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.rpcsdk_fragment_banner, container, false);
    pager = (ViewPager) view.findViewById(R.id.rpcsdk_banner_viewpager);
    maintenanceText = (TextView) view.findViewById(R.id.rpcsdk_maintenance_info);

    BannerPagerAdapter.BannerClickCallback clickCallback = new BannerLinkHost.BannerLinkHandler(this);
    BitmapLruCache cache = new BitmapLruCache();
    // Images load through RPCManager.INSTANCE.getRequestQueue(), with a BitmapLruCache created with a size of 5.
    adapter = new BannerPagerAdapter(new ImageLoader(RPCManager.INSTANCE.getRequestQueue(), cache));
    adapter.listener = clickCallback;

    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    // Side padding is 7% of the screen width on each side, so neighbouring banners show at the
    // edges. For example, a 1080 px screen gives 75 px.
    int paddingDp = (int)((double)displayMetrics.widthPixels * 0.07D);
    pager.setOffscreenPageLimit(2);
    // 15 dp gap between pages, converted to pixels by the screen density.
    pager.setPageMargin((int)(displayMetrics.density * 15f));
    pager.setPadding(paddingDp, 0, paddingDp, 0);
    pager.setAdapter(adapter);
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public final void onPageScrollStateChanged(int state) {
        // Any change in scroll state cancels the pending auto-scroll. It is rescheduled only once
        // the pager is idle, which is state 0.
        BannerFragment.this.pager.removeCallbacks(BannerFragment.this.autoScrollTask);
        if (state == 0) {
          BannerFragment fragment = BannerFragment.this;
          ViewPager viewPager = fragment.pager;
          BannerPagerAdapter pagerAdapter = fragment.adapter;
          int current = viewPager.getCurrentItem();
          int last = pagerAdapter.getCount() - 1;
          // Pages near either end are swapped for their counterparts further inside
          int target;
          // Remaps the two edge pages at each end to matching inner pages so swiping never hits an
          // end. For example, with getCount() = 20, last is 19, so page 0 goes to 16, 1 to 17, 19 to 3
          // and 18 to 2.
          if (current == 0) {
            target = last - 3;
          } else if (current == 1) {
            target = last - 2;
          } else if (current == last) {
            target = 3;
          } else {
            if (current != last - 1) {
              target = current;
            } else {
              target = 2;
            }
          }
          viewPager.setCurrentItem(target, false);
          BannerFragment restarted = BannerFragment.this;
          restarted.pager.postDelayed(restarted.autoScrollTask, 3000L);
        }
      }
    });
    // Banner height is 0.1921875 of the screen width plus the 15 dp page margin. For example, 1080
    // px at density 3 gives 207.5625 + 45 = 252.5625, which later rounds to 253.
    float heightByWidth = displayMetrics.widthPixels * 0.1921875F;
    this.bannerHeight = heightByWidth + 15f * displayMetrics.density;
    return view;
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (this.receiver != null) {
      // Unregistered and set to null so the next onStart registers a fresh receiver.
      this.getContext().unregisterReceiver(this.receiver);
      this.receiver = null;
    }

  }

  @Override
  public final void onStart() {
    super.onStart();
    // The null check stops onStart from registering a second receiver if it runs twice without onStop in
    // between.
    if (receiver == null) {
      receiver = new ConnectivityReceiver(this);
      getContext().registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

  }

  @Override
  public final void onResume() {
    super.onResume();
    // The first advance comes 3 s after this call. onPause removes the task again.
    pager.postDelayed(autoScrollTask, 3000L);
  }

  @Override
  public final void onPause() {
    super.onPause();
    Request reqHolder = this.bannerRequest;
    if (reqHolder != null) {
      // Cancels any banner request still in flight.
      reqHolder.cancel();
    }
    pager.removeCallbacks(autoScrollTask);
  }

  @Override
  public final void onResponse(Object result) {
    BannerResponse bannerEntries = (BannerResponse)result;
    // One timestamp is used for both ends of the maintenance window.
    long currentTimeMillis = System.currentTimeMillis();
    boolean maintenanceDisplayable = false;
    MaintenanceEntry maintenanceEntry = bannerEntries.getMaintenance();
    if (maintenanceEntry != null && !TextUtils.isEmpty(maintenanceEntry.getText())) {
      String mStartString = maintenanceEntry.getStartTime();
      String mEndString = maintenanceEntry.getEndTime();
      boolean mStartDisplayable = true;
      // Start and end strings must match this pattern, where Z takes a numeric offset such as
      // +0900. A string that fails to parse hides the notice.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

      try {
        // An empty start counts as already begun and an empty end as never ending. Both bounds are
        // inclusive, so the notice shows when start <= now <= end.
        if(TextUtils.isEmpty(mStartString) ||
            formatter.parse(mStartString)
                .getTime() <= currentTimeMillis) {
          mStartDisplayable = true;
        }else{
          mStartDisplayable = false;
        }
        if(mStartDisplayable && (TextUtils.isEmpty(mEndString) ||
            formatter.parse(mEndString)
                .getTime() >= currentTimeMillis)) {
          maintenanceDisplayable = true;
        }else{
          maintenanceDisplayable = false;
        }
      } catch (ParseException e) {
        maintenanceDisplayable = false;
      }
    }
    if (maintenanceDisplayable) {
      MaintenanceEntry maintenance = bannerEntries.getMaintenance();
      if (getView() != null) {
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        layoutParams.height = Math.round(bannerHeight);
        getView().setLayoutParams(layoutParams);
      }
      // linkUrl may be null, in which case tapping the notice does nothing.
      linkUrl = maintenance.getLink();
      maintenanceText.setText(maintenance.getText());
      maintenanceText.setVisibility(View.VISIBLE);
      maintenanceText.setOnClickListener(new BannerLinkListener(this));
    }else{
      // Only the banner IDs listed under the key from RPCManager.INSTANCE.getAccessToken() (the partner id)
      // are used, in that list's order. A missing map or key leaves the list empty.
      String partnerKey = RPCManager.INSTANCE.getAccessToken();
      long now = System.currentTimeMillis();
      Map<String, AdBannerEntry> bannerMap = bannerEntries.getBanners();
      Map<String, List<String>> partners = bannerEntries.getPartners();
      ArrayList banners;
      if (bannerMap != null && partners != null) {
        List<String> bannerIds = partners.get(partnerKey);
        if (bannerIds != null) {
          banners = new ArrayList<>();
          for (String bannerId : bannerIds) {
            AdBannerEntry entry = bannerMap.get(bannerId);
            // One ID absent from the banner map discards every banner collected so far and stops
            // the loop, so none are shown.
            if (entry == null) {
              banners = new ArrayList<>();
              break;
            }

            String image = entry.getImage();
            // Entries without an image are skipped. The rest must pass the same inclusive
            // start/end test as the maintenance notice, checked against now.
            if (!TextUtils.isEmpty(image)) {
              String startString = entry.getStartTime();
              String endString = entry.getEndTime();
              boolean displayable = true;
              SimpleDateFormat entryFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

              try {
                if(TextUtils.isEmpty(startString) ||
                    entryFormatter.parse(startString).getTime() <= now) {
                  displayable = true;
                }else{
                  displayable = false;
                }
                if(displayable && (TextUtils.isEmpty(endString) ||
                    entryFormatter.parse(endString)
                        .getTime() >= now)) {
                  displayable = true;
                }else{
                  displayable = false;
                }
              } catch (ParseException e) {
                displayable = false;
              }

              if (displayable) {
                banners.add(entry);
              }
            }
          }
        } else {
          banners = new ArrayList<>();
        }
      } else {
        banners = new ArrayList<>();
      }

      // With no displayable banners the pager is left untouched.
      if (!banners.isEmpty()) {
        if (getView() != null) {
          ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
          layoutParams.height = Math.round(bannerHeight);
          getView().setLayoutParams(layoutParams);
        }
        BannerPagerAdapter pagerAdapter = this.adapter;
        // The entry list is replaced, then change notifications go out before the pager is made
        // visible.
        pagerAdapter.entries = banners;
        pagerAdapter.notifyDataSetChanged();
        pager.setVisibility(View.VISIBLE);
        // Starts at entries.size() * 10 + 2. For example, 4 banners give item 42, away from items
        // 0 and 1 that the scroll listener remaps.
        pager.setCurrentItem(adapter.entries.size() * 10 + 2, false);
      }

    }
  }

  @Override
  public final void onConnectivityChanged(boolean isConnected) {
    // Requests banners only when connected and the adapter is still empty, so a reconnect after a
    // successful load does not fetch again.
    if (isConnected && adapter.getCount() == 0) {
      bannerRequest = RPCManager.INSTANCE.queueRequest(this);
    }
  }

  public final Runnable autoScrollTask = new Runnable() {
    @Override
    public final void run() {
      // Advances one page every 3 s and wraps to 0 after the last. It reschedules itself even when
      // the adapter is empty, so only removeCallbacks stops it.
      int count = BannerFragment.this.adapter.getCount();
      int nextIndex = BannerFragment.this.pager.getCurrentItem() + 1;
      if (count > 0) {
        BannerFragment.this.pager.setCurrentItem(nextIndex % count);
      }
      BannerFragment.this.pager.postDelayed(BannerFragment.this.autoScrollTask, 3000L);
    }
  };

  // In-memory cache for the banner images
  public static final class BitmapLruCache implements ImageLoader.ImageCache {
    public final LruCache<String, Bitmap> cache;

    public BitmapLruCache() {
      this.cache = new LruCache<>(5);
    }

    @Override
    public Bitmap getBitmap(String url) {
      return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
      cache.put(url, bitmap);
    }
  }
}
