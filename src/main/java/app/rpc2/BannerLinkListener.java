/*
 * Tap handler for the maintenance notice that opens the fragment's linkUrl with a VIEW intent. It
 * does nothing when linkUrl is null, and it ignores the case where no app can handle the intent.
 */
package app.rpc2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class BannerLinkListener implements View.OnClickListener {
  public final BannerFragment fragment;

  public BannerLinkListener(BannerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    BannerFragment fragment = this.fragment;
    if (fragment.linkUrl != null) {
      String link = this.fragment.linkUrl;
      Uri uri = Uri.parse(link);

      try {
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
      } catch (ActivityNotFoundException e) {
      }
    }
  }
}
