/*
 * Lists stored messages in one activity that switches between a viewing page and an editing page.
 * setViewPage and setEditPage each swap the whole layout, rewire the buttons, look the ListView up
 * again and install a new adapter on a fresh cursor. mEditing decides which cursor is requested.
 * On the edit page rows can be checked or unchecked, and the set button writes those flags back
 * through PopinfoUtils.updateVisible. mCursor is owned here and closed when it is replaced or when
 * the activity is destroyed.
 */
package jp.quavalor.popinfo.sdk;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseList;

public class PopinfoList extends PopinfoBaseList {
	/**
	 * Cursor behind the current adapter, closed before being replaced in setListAdapter and again
	 * in onDestroy.
	 */
	private Cursor mCursor;
	private ListView mListView;
	/**
	 * True on the edit page, and passed inverted to getPopinfoMessageCursor.
	 */
	private boolean mEditing = false;

	private ListView getPopinfoListView() {
		// android:id/list と android:id/empty のビューをリソース名から取得する
		ListView result = (ListView)findViewById(getResources().getIdentifier("list", "id", "android"));
		final View emptyView = findViewById(getResources().getIdentifier("empty", "id", "android"));
		// The ListView shows this empty view whenever its adapter has no rows.
		result.setEmptyView(emptyView);

		return result;
	}

	/**
	 * Reloads the data without rebuilding the page. It relies on an adapter already installed by
	 * setListAdapter and hands it the new cursor through changeCursor.
	 */
	private void refreshList() {
		if (mListView == null) {
			mListView = getPopinfoListView();
		}

		mCursor = PopinfoUtils.getPopinfoMessageCursor(this, !mEditing);
		((PopinfoListAdapter) mListView.getAdapter()).changeCursor(mCursor);
	}

	private void setEditPage() {
		mEditing = true;
		setContentView(R.layout.popinfo_list_edit);
		
		// 戻るボタンの処理
		ImageButton btn = (ImageButton) findViewById(R.id.popinfo_edit_imgbtn_back);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setViewPage();
			}
		});
		
		// 設定ボタンの処理
		ImageButton btnSet = (ImageButton) findViewById(R.id.popinfo_edit_imgbtn_set);
		btnSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopinfoListAdapter adapter = (PopinfoListAdapter) mListView.getAdapter();
				if (adapter.getCount() > 0) {
					// Flags are collected by row index, so visible[i] matches row i of mCursor.
					// With no rows, the update is skipped.
					boolean[] visible = new boolean[adapter.getCount()];
					for (int index = 0; index < adapter.getCount(); index++) {
						visible[index] = adapter.getItemVisible(index);
					}
					PopinfoUtils.updateVisible(PopinfoList.this, mCursor, visible);
				}
				// Going back to the view page builds a new adapter and cursor, so the saved flags
				// show up.
				setViewPage();
			}
		});

		mListView = getPopinfoListView();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final CheckBox chk_visible = (CheckBox) view.findViewById(R.id.popinfo_list_visible);
				if (chk_visible != null) {
					// Flips the row's checkbox and records the same value in the adapter, which
					// the set button reads later.
					final boolean chk = !chk_visible.isChecked();
					chk_visible.setChecked(chk);
					final PopinfoListAdapter adapter = (PopinfoListAdapter) mListView.getAdapter();
					adapter.setItemVisible(position, chk);
				}
			}
		});

		setListAdapter();
	}

	private void setListAdapter() {
		// The previous cursor is closed before the next one is opened, since the adapter that used
		// it is about to be replaced.
		if (mCursor != null) {
			mCursor.close();
		}

		// The view page passes true here and the edit page passes false.
		mCursor = PopinfoUtils.getPopinfoMessageCursor(this, !mEditing);

		// アダプタ設定
		final PopinfoListAdapter adapter = new PopinfoListAdapter(this, mCursor);
		adapter.setEditEnabled(mEditing);
		mListView.setAdapter(adapter);
	}

	private void setViewPage() {
		mEditing = false;

		setContentView(R.layout.popinfo_list);

		// 戻るボタンの処理
		final ImageButton btn_back = (ImageButton) findViewById(R.id.popinfo_imgbtn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopinfoUiUtils.goToMainActivity(PopinfoList.this);
			}
		});

		// 編集ボタンの処理
		final ImageButton btn_edit = (ImageButton) findViewById(R.id.popinfo_imgbtn_edit);
		btn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditPage();
			}
		});

		// 設定ボタンの処理
		final ImageButton btn_setting = (ImageButton) findViewById(R.id.popinfo_imgbtn_settings);
		btn_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopinfoUiUtils.showPopinfoSettings(PopinfoList.this);
			}
		});

		mListView = getPopinfoListView();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PopinfoUiUtils.showMessageView(PopinfoList.this, id);
			}
		});

		setListAdapter();
	}

	@Override
	public void onBackPressed() {
		// On the edit page, back returns to the view page and discards unsaved checkbox changes,
		// because setViewPage loads a new cursor.
		if (mEditing) {
			setViewPage();
		}

		else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes whichever cursor setListAdapter or refreshList set last.
		if (mCursor != null) {
			mCursor.close();
		}
	}

	@Override
	public void onInitialized(boolean created) {
		// Base-class callback: builds the view page first, then clears the notifications.
		setViewPage();
		PopinfoUiUtils.clearNotification(this);
	}

	@Override
	public void onMessageUpdated() {
		refreshList();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// mListView stays null until a page has been built, so a resume before onInitialized skips
		// the refresh.
		if (mListView != null) {
			refreshList();
		}
	}
}
