package jp.quavalor.popinfo.sdk;

import android.content.Context;

import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;
import jp.quavalor.popinfo.sdk.manager.PopinfoAsyncHelper;

/**
 * バックグラウンドスレッドで動作するユーティリティクラス
 */
public final class PopinfoUtilsAsync {
    /**
     * コンストラクタ
     */
    private PopinfoUtilsAsync() {
    }

    /**
     * セグメントフォームを取得する（非同期）
     * @param context コンテキスト
     * @param callback コールバック
     */
    public static void getSegmentForm(Context context, PopinfoAsyncCallback<String> callback) {
        PopinfoAsyncHelper.fetchPopinfoId(context, callback);
    }

    /**
     * 未読メッセージ数を取得する（非同期）
     * @param context コンテキスト
     * @param callback コールバック
     */
    public static void getUnreadMessagesCount(Context context, PopinfoAsyncCallback<Integer> callback) {
        PopinfoAsyncHelper.fetchUnreadCount(context, callback);
    }

    /**
     * URLを取得する（非同期）
     * @param context コンテキスト
     * @param id メッセージID
     * @param callback コールバック
     */
    public static void getUrlFromId(Context context, long id, PopinfoAsyncCallback<String> callback) {
        PopinfoAsyncHelper.fetchItemById(context, id, callback);
    }

    /**
     * メッセージを更新する（非同期）
     * @param context コンテキスト
     * @param callback コールバック
     */
    public static void updateMessages(Context context, PopinfoAsyncCallback<Boolean> callback) {
        PopinfoAsyncHelper.hasValueAsync(context, "updateMessages", callback);
    }
}
