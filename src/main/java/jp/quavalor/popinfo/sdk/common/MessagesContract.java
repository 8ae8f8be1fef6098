/*
 * Builds the content URI of the SDK's messages provider from the host app's package name.
 */
package jp.quavalor.popinfo.sdk.common;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * messages contract
 */
public final class MessagesContract implements BaseColumns {

    /**
     * メッセージ用ContentProviderのURIを返す
     * @param context
     * @return
     */
    public static Uri getMessagesUri(Context context) {
        return Uri.parse(
                "content://" + context.getPackageName() + ".popinfo/messages");
    }

}
