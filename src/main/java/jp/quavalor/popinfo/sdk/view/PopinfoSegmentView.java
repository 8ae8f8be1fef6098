/*
 * Row view for one segment: setSegment fills the title, rebuilds the label container from the
 * segment's selected labels, and installs a click handler that passes the segment to the current
 * listener. The child views are looked up with findViewById, so setSegment needs the row's layout
 * children to be present. The listener is read at click time, so it may be set before or after
 * setSegment.
 */
package jp.quavalor.popinfo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.quavalor.popinfo.sdk.R;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel.Segment;

/**
 * セグメント 1 件の行（popinfo_user_segment_item）。名前と選択中の値を表示し、タップで選択画面を開きます。
 */
public class PopinfoSegmentView extends LinearLayout {

    public interface OnValueClickListener {
        void onValueClick(Segment segment);
    }

    private OnValueClickListener onValueClickListener;

    public PopinfoSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueClickListener(OnValueClickListener onValueClickListener) {
        this.onValueClickListener = onValueClickListener;
    }

    public void setSegment(final Segment segment) {
        ((TextView) findViewById(R.id.popinfo_user_segment_title_text_view)).setText(segment.name);

        ViewGroup container = (ViewGroup) findViewById(R.id.popinfo_user_segment_selected_label_container);
        // Cleared first so that binding a row again does not stack the old labels.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<String> labels = segment.getSelectedLabels();
        if (labels.isEmpty()) {
            // With nothing selected, one placeholder label is shown instead, so the container
            // always gets at least one label.
            labels.add(getContext().getString(R.string.popinfo_user_segment_un_selected));
        }
        for (String label : labels) {
            // With attachToRoot false the layout params come from the container, and the view is
            // added by hand just below.
            TextView labelView = (TextView) inflater.inflate(R.layout.popinfo_segment_option_selected_text, container, false);
            labelView.setText(label);
            container.addView(labelView);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onValueClickListener != null) {
                    onValueClickListener.onValueClick(segment);
                }
            }
        });
    }
}
