/*
 * Snackbar callback that, when onShown() fires, sets the given FrameLayout to GONE so it takes no space.
 * The snackbar argument is cast, but that is all that happens to it.
 */
package app.rpc2;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
  public final FrameLayout layout;

  public SnackbarCallback(FrameLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onShown(Snackbar bar) {
    Snackbar snackbar = (Snackbar)bar;
    layout.setVisibility(View.GONE);
  }
}
