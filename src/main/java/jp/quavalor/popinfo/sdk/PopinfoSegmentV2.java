/*
 * Lists the user's segments and lets the user edit each one in PopinfoSegmentSelect before
 * sending. When onLoadSegments is called, an empty getSegments() shows a failure dialog whose OK
 * closes the screen; otherwise the list is filled and the send button is enabled. Tapping a
 * segment starts the select screen for a result, and a RESULT_OK result replaces that segment's
 * options by keyId and then refreshes the list. Send disables the button while sending, and
 * onPostSend enables it again, then either closes the screen on success or shows a failure dialog.
 */
package jp.quavalor.popinfo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;


import java.util.List;


import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseSegmentV2;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel.Option;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel.Segment;
import jp.quavalor.popinfo.sdk.view.PopinfoSegmentView;
import jp.quavalor.popinfo.sdk.view.PopinfoSegmentView.OnValueClickListener;

public class PopinfoSegmentV2 extends PopinfoBaseSegmentV2 {

    /**
     * Links onActivityResult to the select screen started in onClickItem; results with any other
     * code are ignored.
     */
    private static final int REQUEST_CODE_SELECT_OPTION = 1;
    private Button sendBtn;
    private ListView listView;

    /**
     * Rows are recycled as PopinfoSegmentView, so popinfo_user_segment_item must inflate to that
     * class or the cast fails. The listener and segment are set on every call because a recycled
     * view may still hold another row's data.
     */
    public static class UserSegmentListAdapter extends ArrayAdapter<Segment> {

        private final LayoutInflater inflater;
        private final OnValueClickListener onValueClickListener;

        /**
         * The overridden getView inflates its own layout, which is why onLoadSegments passes 0 as
         * resource.
         */
        public UserSegmentListAdapter(Context context, int resource, List<Segment> segments, OnValueClickListener onValueClickListener) {
            super(context, resource, segments);
            this.inflater = LayoutInflater.from(context);
            this.onValueClickListener = onValueClickListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopinfoSegmentView segmentView;

            if (convertView == null) {
                segmentView = (PopinfoSegmentView) inflater.inflate(R.layout.popinfo_user_segment_item, parent, false);
            } else {
                segmentView = (PopinfoSegmentView) convertView;
            }

            segmentView.setOnValueClickListener(onValueClickListener);
            Segment segment = getItem(position);
            segmentView.setSegment(segment);
            return segmentView;
        }
    }

    /**
     * Updates only the first segment whose keyId matches; with no match nothing changes, but the
     * list is still refreshed. listView is assigned only in onLoadSegments, and results come only
     * from taps on that list, so it is set by the time this runs.
     */
    private void applySelectedOptions(int keyId, List<Option> options) {
        List<Segment> segments = getSegments();
        for (Segment segment : segments) {
            if (segment.keyId == keyId) {
                segment.options = options;
                break;
            }
        }
        ((UserSegmentListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    private void initLayout() {
        sendBtn = (Button) findViewById(R.id.popinfo_user_segment_send_button);

        sendBtn.setOnClickListener(v -> onSendButtonClick(this, v));

        findViewById(R.id.popinfo_user_segment_cancel_button).setOnClickListener(v -> onCancelButtonClick(this, v));

        findViewById(R.id.popinfo_user_segment_button_back).setOnClickListener(v -> onBackButtonClick(this, v));
    }

    /**
     * Disabling first blocks repeated taps until onPostSend enables the button again.
     */
    private void disableAndSend(View view) {
        sendBtn.setEnabled(false);
        onClickSend();
    }

    private void onClickItem(Segment segment) {
        // The result comes back through onActivityResult under REQUEST_CODE_SELECT_OPTION.
        Intent intent = PopinfoSegmentSelect.createIntent(getApplicationContext(), segment);
        startActivityForResult(intent, REQUEST_CODE_SELECT_OPTION);
    }

    /**
     * Every dialog shown here closes the activity when OK is pressed, through onMessageDialogOk.
     */
    private void showMessageDialog(int title, int message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onMessageDialogOk(this, dialog, which))
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean isResultOK = Activity.RESULT_OK == resultCode;
        boolean isSelectOptionRequest = REQUEST_CODE_SELECT_OPTION == requestCode;
        if (isResultOK && isSelectOptionRequest) {
            // Falls back to 0 when the extra is missing; a result from PopinfoSegmentSelect always
            // carries the segment's keyId.
            int keyId = data.getIntExtra(PopinfoSegmentSelect.KEY_KEY_ID, 0);
            List<Option> options = data.getParcelableArrayListExtra(PopinfoSegmentSelect.KEY_OPTION_RESULTS);
            applySelectedOptions(keyId, options);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popinfo_segment_v2);
        initLayout();
    }

    @Override
    public void onLoadSegments(PopinfoSegmentModel model) {
        // The empty check comes before listView is assigned, so in that case no adapter is set and
        // the send button is not enabled here.
        if (getSegments().isEmpty()) {
            showMessageDialog(R.string.popinfo_user_segment_load_failed_dialog_title,
                    R.string.popinfo_user_segment_load_failed_dialog_message);
            return;
        }

        listView = (ListView) findViewById(R.id.popinfo_user_segment_list_view);
        // The lambda routes item taps through the static onSegmentItemClick back to this
        // activity's onClickItem.
        listView.setAdapter(new UserSegmentListAdapter(getApplicationContext(), 0, getSegments(), segment -> onSegmentItemClick(this, segment)));
        sendBtn.setEnabled(true);
    }

    @Override
    public void onPostSend(boolean result) {
        // Enabled again in both branches, before deciding whether to finish.
        sendBtn.setEnabled(true);

        if (result) {
            finish();
            return;
        }

        showMessageDialog(R.string.popinfo_user_segment_update_failed_dialog_title,
                R.string.popinfo_user_segment_update_failed_dialog_message);
    }

    /**
     * Each static handler forwards to a private instance method; the lambdas in initLayout,
     * showMessageDialog and onLoadSegments route through them.
     */
    public static void onMessageDialogOk(PopinfoSegmentV2 activity, DialogInterface dialog, int which) {
        activity.finishOnDialogOk(dialog, which);
    }

    public static void onCancelButtonClick(PopinfoSegmentV2 activity, View view) {
        activity.cancelClicked(view);
    }

    public static void onSegmentItemClick(PopinfoSegmentV2 activity, Segment segment) {
        activity.onClickItem(segment);
    }

    public static void onSendButtonClick(PopinfoSegmentV2 activity, View view) {
        activity.disableAndSend(view);
    }

    public static void onBackButtonClick(PopinfoSegmentV2 activity, View view) {
        activity.goBack(view);
    }

    /**
     * onClickCancel is inherited; once it completes, onPostCancel closes the screen.
     */
    private void cancelClicked(View view) {
        onClickCancel();
    }

    private void goBack(View view) {
        finish();
    }

    private void finishOnDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onPostCancel() {
        finish();
    }
}
