/*
 * Runs SDK lookups on PAsyncTask background tasks and delivers each result through a
 * PopinfoAsyncCallback. Three methods first check for a non-empty popinfo ID and an active SDK.
 * When that check fails, they answer at once on the calling thread with a fallback value (null,
 * FALSE or -1) and start no task. fetchPopinfoId has no such check and returns the string from
 * SegmentFormApiRequest.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.Popinfo;
import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;
import jp.quavalor.popinfo.sdk.net.SegmentFormApiRequest;

/**
 * バックグラウンド処理を実施し、結果をコールバックで返します。
 */
public final class PopinfoAsyncHelper {

    /**
     * 指定IDのメッセージを取得します。
     *
     * @param context Context
     * @param id メッセージID
     * @param callback メッセージを返す用のインターフェース
     */
    public static void fetchItemById(final Context context, final long id, final PopinfoAsyncCallback<String> callback) {
        // SDK has been initialized?
        if (TextUtils.isEmpty(Popinfo.getPopinfoId(context)) || !PopinfoManager.isPopinfoActive(context)) {
            // The return is needed so the callback is not answered twice.
            callback.onResponse(null);
            return;
        }

        // バックグラウンド処理
        new PAsyncTask<String>(callback) {
            @Override
            public String doInBackground(Object... params) {
                // The task's return value becomes the callback's response.
                return MessageManager.getUrlForMessage(context, id);
            }
        }.execute();
    }


    /**
     * 指定キーのメッセージがあるかを確認します。
     *
     * @param context Context
     * @param key キー
     * @param callback メッセージの存在有無を返す用のインターフェース
     */
    public static void hasValueAsync(final Context context, final String key, final PopinfoAsyncCallback<Boolean> callback) {
        // SDK has been initialized?
        if (TextUtils.isEmpty(Popinfo.getPopinfoId(context)) || !PopinfoManager.isPopinfoActive(context)) {
            callback.onResponse(Boolean.FALSE);
        }else {
            // バックグラウンド処理
            new PAsyncTask<Boolean>(callback) {
                @Override
                public Boolean doInBackground(Object... params) {
                    // Any non-null list counts as present, including an empty one.
                    if (MessageManager.fetchInfoList(context, key) == null) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }.execute();
        }
    }

    /**
     * リクエストを実行し、結果の文字列を返します。
     *
     * @param context Context
     * @param callback 結果を返す用のインターフェース。失敗時はnull。
     */
    public static void fetchPopinfoId(final Context context, final PopinfoAsyncCallback<String> callback) {
        // バックグラウンド処理
        new PAsyncTask<String>(callback) {
            @Override
            public String doInBackground(Object... params) {
                try {
                    final SegmentFormApiRequest request = new SegmentFormApiRequest(context);
                    // Only IOException is caught, and it becomes a null response.
                    final String url = request.execute();
                    return url;
                } catch (IOException e) {
                    return null;
                }
            }
        }.execute();
    }

    /**
     * 未読数を取得します。
     *
     * @param context Context
     * @param callback 未読数を返す用のインターフェース
     */
    public static void fetchUnreadCount(final Context context, final PopinfoAsyncCallback<Integer> callback) {
        // SDK has been initialized?
        if (TextUtils.isEmpty(Popinfo.getPopinfoId(context)) || !PopinfoManager.isPopinfoActive(context)) {
            // -1 lets callers tell "SDK not ready" apart from a real count of zero.
            callback.onResponse(-1);
        }else {
            // バックグラウンド処理
            new PAsyncTask<Integer>(callback) {
                @Override
                public Integer doInBackground(Object... params) {
                    // The list result itself is not used. The count comes from getUnreadCount,
                    // called after it.
                    MessageManager.fetchInfoList(context, "unreadCount");
                    return MessageManager.getUnreadCount(context);
                }
            }.execute();
        }
    }
}
