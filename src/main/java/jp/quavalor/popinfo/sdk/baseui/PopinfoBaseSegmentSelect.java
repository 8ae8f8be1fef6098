/*
 * Base for a screen that lists one segment's choices. It reports appear and disappear events
 * carrying that segment's keyId, and skips both across configuration changes.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.os.Bundle;

import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel;
import jp.quavalor.popinfo.sdk.event.EventTracking;

/**
 * Segmentをリストで一覧表示する場合のベースActivity
 */
public abstract class PopinfoBaseSegmentSelect extends PopinfoActivity {

	/**
	 * Static. onPause stores the pending configuration changes and the next onResume reads them,
	 * so a rotation emits neither event.
	 */
	private static int changingConfigs;

	public abstract PopinfoSegmentModel.Segment getSegment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		if(changingConfigs == 0) {
			// getSegment must return non-null here and in onPause, since keyId is read on every
			// resume and pause.
			EventTracking.addEventTracking2(this, "_segment.select.appear", String.valueOf(getSegment().keyId));

		}
	}

	@Override
	public void onPause() {
		super.onPause();

		changingConfigs = getChangingConfigurations();
		if(changingConfigs == 0) {
			EventTracking.addEventTracking2(this, "_segment.select.disappear", String.valueOf(getSegment().keyId));

		}
	}
}
