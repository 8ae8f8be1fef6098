/*
 * CursorAdapter base for the information list. It provides column-name constants, relative
 * sent-time text and read/unread row colors. Colors are looked up by resource name at run time, so
 * an app changes them by defining color resources with those names.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;

/**
 * CursorAdapterを継承したインフォメーション一覧用のListAdapter
 *
 */
public class PopinfoBaseListAdapter extends CursorAdapter {

	/**
	 * Column keys a subclass uses to read values from the cursor.
	 */
	public static final String TITLE = "title";
	public static final String READ = "read";
	public static final String SENT_TIME = "sent";
	public static final String ICON = "icon";
	public static final String SHOP = "shop";
	public static final String VISIBLE = "visible";
	public static final String CONTENT = "content";
	public static final String CONTENT_TYPE = "content_type";
	public static final String URL = "url";

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param c カーソル
	 */
	public PopinfoBaseListAdapter(final Context context, final Cursor c) {
		// false turns off automatic requery when the cursor's content changes.
		super(context, c, false);
	}

	/**
	 * 配信された時間を表示用のテキストにして返す。
	 * @param context コンテキスト
	 * @param mills ミリ秒
	 * @return 表示用の時間テキスト
	 */
	public final String getFriendlyTime(final Context context, final long mills) {
		// The text is built entirely by PopinfoUtils2.formatRelativeTime from mills.
		return PopinfoUtils2.formatRelativeTime(context, mills);
	}

	/**
	 * readFlag must be non-null because it is unboxed for the comparison with 0. A value of 0
	 * selects the unread colors; any other value keeps the read ones.
	 */
	public final void setPopinfoListStyle(final Context context, final View newView,
									   final TextView title, final Long readFlag) {
		String bgTarget = "popinfo_list_row_read";
		String titleTarget = "popinfo_list_text_read_title";
		final int backgroundColor;
		final int titleColor;

		try {
			// インフォメーションの既読・未読状態に応じて色リソースを選ぶ
			if (readFlag == 0) {
				bgTarget = "popinfo_list_row_unread";
				titleTarget = "popinfo_list_text_unread_title";
			}
			// Resource ids are found by name with type "color", then turned into color values
			// through ContextCompat.
			backgroundColor = PopinfoUtils2.getResourceId(context, bgTarget, "color");
			titleColor = PopinfoUtils2.getResourceId(context, titleTarget, "color");

			// 背景色とタイトルの文字色を設定
			newView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
			title.setTextColor(ContextCompat.getColor(context, titleColor));
		}
		catch (Resources.NotFoundException e) {
			// If a resource is missing, the error is logged and the view keeps whatever colors it
			// already had.
			PLog.e(e);
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return null;
	}
}
