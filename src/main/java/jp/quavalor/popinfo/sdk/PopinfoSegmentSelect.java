/*
 * Shows the options of one segment, passed in by intent, as a checkable list and returns the
 * user's choice to the caller. createIntent stores the Segment under KEY_SEGMENT, and onCreate
 * reads it back, sets up the header and buttons, builds the list in single or multiple choice
 * mode, and pre-checks the options whose value ids are already selected. On send, every option
 * gets its isSet flag from the list's checked positions, and the full option list plus the
 * segment's keyId go back with RESULT_OK. Back finishes without setting a result.
 */
package jp.quavalor.popinfo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseSegmentSelect;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel.Option;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel.Segment;

public class PopinfoSegmentSelect extends PopinfoBaseSegmentSelect {
    /**
     * Extra keys shared with the caller, which reads KEY_OPTION_RESULTS and KEY_KEY_ID back from
     * the result intent.
     */
    public static final String KEY_SEGMENT = "KEY_SEGMENT";
    public static final String KEY_OPTION_RESULTS = "KEY_OPTION_RESULTS";
    public static final String KEY_KEY_ID = "KEY_KEY_ID";

    private Segment segment;
    private ListView listView;

    /**
     * Labels are built in the same order as segment.options, so list position n always maps to
     * segment.options.get(n), which onClickSend and setChecked both rely on.
     */
    private List<String> createStringList() {
        List<String> optionNames = new ArrayList<String>(segment.options.size());
        for (Option option : segment.options) {
            optionNames.add(option.name);
        }
        return optionNames;
    }

    private void initLayout() {
        TextView segmentHeaderTitle = (TextView) findViewById(R.id.popinfo_user_segment_header_title);
        segmentHeaderTitle.setText(getString(R.string.popinfo_user_segment_choice_title, segment.name));

        findViewById(R.id.popinfo_user_segment_select_button_send).setOnClickListener(v -> onSendButtonClick(this, v));

        findViewById(R.id.popinfo_user_segment_select_button_back).setOnClickListener(v -> onBackButtonClick(this, v));
    }

    /**
     * Returns all options, not just the checked ones; for options A, B, C with only B checked the
     * result is [A isSet=false, B isSet=true, C isSet=false]. The Option objects held by segment
     * are modified in place.
     */
    private void onClickSend() {
        ArrayList<Option> resultOptions = new ArrayList<Option>();
        SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
        for (int position = 0; position < segment.options.size(); position++) {
            Option joinedOption = segment.options.get(position);
            // SparseBooleanArray.get returns false for a position with no entry, so rows that were
            // never touched come back unchecked.
            joinedOption.isSet = checkedItemPositions.get(position);
            resultOptions.add(joinedOption);
        }

        // The launching intent is reused as the result, so it still carries KEY_SEGMENT alongside
        // the two new extras.
        setResult(Activity.RESULT_OK,
                getIntent().putParcelableArrayListExtra(KEY_OPTION_RESULTS, resultOptions)
                        .putExtra(KEY_KEY_ID, segment.keyId)
        );

        finish();
    }

    /**
     * For each selected value id, checks the first option whose valueId matches, and skips ids
     * with no match. In single-choice mode each setItemChecked replaces the earlier check, so the
     * last matching id wins.
     */
    private void setChecked() {
        List<Integer> selectedValueIndices = this.segment.getSelectedValueIds();
        for (Integer selectedValueId : selectedValueIndices) {
            for (int optionIndex = 0; optionIndex < segment.options.size(); optionIndex++) {
                int valueId = segment.options.get(optionIndex).valueId;

                // valueId is an int, so the Integer is unboxed and the values are compared, not
                // the references.
                if (valueId == selectedValueId) {
                    listView.setItemChecked(optionIndex, true);
                    break;
                }
            }
        }
    }

    private void showOption() {
        listView = (ListView) findViewById(R.id.popinfo_segment_select_list_view);
        int multipleChoice;
        int choiceMode;
        // isMultiple picks both the row layout and the choice mode, so the row widget matches how
        // the list behaves.
        if (segment.isMultiple) {
            multipleChoice = R.layout.popinfo_list_item_mutiple_choice;
            choiceMode = ListView.CHOICE_MODE_MULTIPLE;
        } else {
            multipleChoice = R.layout.popinfo_list_item_single_choice;
            choiceMode = ListView.CHOICE_MODE_SINGLE;
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                getApplicationContext(),
                multipleChoice,
                createStringList());

        listView.setAdapter(arrayAdapter);
        // The choice mode must be set before setChecked runs, because setItemChecked has no effect
        // while the list has no choice mode; this is why setChecked comes last.
        listView.setChoiceMode(choiceMode);

        setChecked();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // initLayout and showOption both dereference segment, so the launching intent must carry
        // KEY_SEGMENT, as createIntent provides.
        this.segment = intent.getParcelableExtra(KEY_SEGMENT);

        setContentView(R.layout.popinfo_segment_select);
        initLayout();
        showOption();
    }

    public static void onBackButtonClick(PopinfoSegmentSelect activity, View view) {
        activity.goBack(view);
    }

    public static void onSendButtonClick(PopinfoSegmentSelect activity, View view) {
        activity.sendSelection(view);
    }

    public static Intent createIntent(Context context, Segment segment) {
        return new Intent(context, PopinfoSegmentSelect.class)
                .putExtra(KEY_SEGMENT, segment);
    }

    private void sendSelection(View view) {
        onClickSend();
    }

    private void goBack(View view) {
        finish();
    }

    @Override
    public Segment getSegment() {
        return segment;
    }
}
