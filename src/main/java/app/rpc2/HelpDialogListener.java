/*
 * Dialog button listener that, whichever button was pressed, opens the point card help page with a
 * VIEW intent through the fragment's l0.
 */
package app.rpc2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.co.valvilio.pointpartner.partnersdk.c_2;

public final class HelpDialogListener implements DialogInterface.OnClickListener {
  public final c_2 fragment;

  public HelpDialogListener(c_2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse("https://pointcard.valvilio.co.jp/link/help/ask3/?scid=wi_rpc_app_help_ppb_p"));
    fragment.l0(intent);
  }

}
