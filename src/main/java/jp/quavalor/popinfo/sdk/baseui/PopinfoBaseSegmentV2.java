/*
 * Base segment confirmation screen. After onCreate, onPostCreate loads the segment model in the
 * background, keeps its segment list and passes the model to onLoadSegments. onClickSend tracks
 * the send, builds the selected values from that list, uploads them and reports the result to
 * onPostSend. onClickCancel tracks the cancel and calls onPostCancel. The two static helpers wrap
 * the load and the upload in a PAsyncTask.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

import jp.quavalor.popinfo.sdk.PopinfoUtils;
import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.manager.PAsyncTask;

/**
 * セグメント一覧画面のベースActivity
 *
 */
public abstract class PopinfoBaseSegmentV2 extends PopinfoActivity {

	/**
	 * Static and shared by all instances. It holds the pending configuration changes from the last
	 * pause, which suppress the next appear event.
	 */
	private static int changingConfigs;
	/**
	 * Stays null until the load callback runs, so calling onClickSend before that hands null to
	 * PopinfoSegmentModel.
	 */
	private List<PopinfoSegmentModel.Segment> segments;

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Runs after the subclass's onCreate, so its views exist before onLoadSegments is called.
		loadSegments();
	}

	@Override
	public void onResume() {
		super.onResume();

		if(changingConfigs == 0) {
			EventTracking.addEventTracking2(this, "_segment.confirm.appear", null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		changingConfigs = getChangingConfigurations();
		if(changingConfigs == 0) {
			EventTracking.addEventTracking2(this, "_segment.confirm.disappear", null);
		}
	}

	/**
	 * セグメントの変更を通知する
	 */
	public void onClickSend() {
		EventTracking.addEventTracking2(this, "_segment.confirm.send", null);

		PopinfoSegmentModel model = new PopinfoSegmentModel(segments);
		setUserSegment(getApplicationContext(),
					   model.createSelectedValueMap(),
					   new PopinfoAsyncCallback<Boolean>() {
						   @Override
						   public void onResponse(Boolean result) {
							   onPostSend(result);
						   }
					   });
	}

	/**
	 * セグメントの変更通知後に実行される
	 * @param result 送信結果
	 */
	public void onPostSend(boolean result) {

	}

	public List<PopinfoSegmentModel.Segment> getSegments() {
		return segments;
	}

	public void onClickCancel() {
		EventTracking.addEventTracking2(this, "_segment.confirm.cancel", null);

		onPostCancel();
	}

	/**
	 * セグメントの変更を通知せずにキャンセルされた場合に実行される
	 */
	public void onPostCancel() {

	}

	private void loadSegments() {
		getSegmentsAsModel(
				getApplicationContext(),
				new PopinfoAsyncCallback<PopinfoSegmentModel>() {
					@Override
					public void onResponse(PopinfoSegmentModel result) {
						// result is dereferenced here, so the load must deliver a model rather
						// than null.
						segments = result.segments;
						onLoadSegments(result);
					}
				});
	}

	/**
	 * セグメントの読み込みが完了した時点で実行される
	 * @param segment セグメントモデル
	 */
	public abstract void onLoadSegments(PopinfoSegmentModel segment);

	/**
	 * A PAsyncTask calls PopinfoUtils.getSegmentsAsModel in doInBackground and passes the model it
	 * returns to callback.
	 */
	public static void getSegmentsAsModel(final Context context,
										  PopinfoAsyncCallback<PopinfoSegmentModel> callback) {
		(new PAsyncTask<PopinfoSegmentModel>(callback) {
			@Override
			public PopinfoSegmentModel doInBackground(Object... params) {
				return PopinfoUtils.getSegmentsAsModel(context);
			}

		}).execute();
	}

	/**
	 * selectedValues maps keys to arrays of selected values. PopinfoUtils.setSegments sends them
	 * from a PAsyncTask's doInBackground, and its Boolean result goes to callback.
	 */
	public static void setUserSegment(
			final Context context,
			final HashMap<String, String[]> selectedValues,
			PopinfoAsyncCallback<Boolean> callback) {

		(new PAsyncTask<Boolean>(callback) {
			@Override
			public Boolean doInBackground(Object... params) {
				return PopinfoUtils.setSegments(context, selectedValues);
			}

		}).execute();
	}
}
