/*
 * Dialog button listener that, whichever button was pressed, opens the point card help page with a
 * VIEW intent through the fragment's startActivity.
 */
package app.rpc2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.co.valvilio.pointpartner.partnersdk.BarcodeFragment;

public final class HelpDialogListener implements DialogInterface.OnClickListener {
  public final BarcodeFragment fragment;

  public HelpDialogListener(BarcodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse("https://pointcard.valvilio.co.jp/link/help/ask3/?scid=wi_rpc_app_help_ppb_p"));
    fragment.startActivity(intent);
  }

}
