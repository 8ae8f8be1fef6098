/*
 * Holds a RelativeLayout root together with the title TextView, ListView and close ImageButton
 * given to the constructor, so callers reach each view through a final field.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ListLayoutHolder {

    public final ImageButton closeButton;

    public final ListView listView;

    public final RelativeLayout rootLayout;

    public final TextView titleView;

    public ListLayoutHolder(RelativeLayout relativeLayout, TextView textView, ListView listView, ImageButton imageButton) {
        this.rootLayout = relativeLayout;
        this.titleView = textView;
        this.listView = listView;
        this.closeButton = imageButton;
    }
}
