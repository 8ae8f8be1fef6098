/*
 * Rewrites SDK server URLs to a host set in string resources. resolveDomain maps each of five
 * fixed base URLs to its own resource name. The first base contained in the URL whose resource is
 * non-empty decides the rewrite, and any other URL is returned unchanged.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;

public final class UrlHelper {

    /**
     * 文字列リソースで接続先ドメインが指定されている場合、
     * URLのドメインをその値に置き換える。
     *
     * @param context	リソースを参照するコンテキスト
     * @return	ドメインを置き換えたURL
     */
    public static String resolveDomain(final Context context, final String url) {
			// Parsed only to take the authority (host and optional port) that gets replaced.
			Uri uri = Uri.parse(url);

			if (url.contains("https://users.popinfo.jp/api/3.0/")) {
				String domain = "popinfo_domain_users";
				if (!TextUtils.isEmpty(PopinfoUtils2.getStringResource(context, domain))) {
					return url.replace(uri.getAuthority(), PopinfoUtils2.getStringResource(context, domain));
				}
			}
			if (url.contains("https://static.popinfo.jp/api/3.0/")) {
				String domain = "popinfo_domain_static";
				if (!TextUtils.isEmpty(PopinfoUtils2.getStringResource(context, domain))) {
					return url.replace(uri.getAuthority(), PopinfoUtils2.getStringResource(context, domain));
				}
			}
			if (url.contains("https://gpskeeper.popinfo.jp/api/2.0/")) {
				String domain = "popinfo_domain_gps";
				if (!TextUtils.isEmpty(PopinfoUtils2.getStringResource(context, domain))) {
					return url.replace(uri.getAuthority(), PopinfoUtils2.getStringResource(context, domain));
				}
			}
    		if (url.contains("https://events.popinfo.jp/api/3.0/")) {
			    String domain = "popinfo_domain_event";
			    if (!TextUtils.isEmpty(PopinfoUtils2.getStringResource(context, domain))) {
				    return url.replace(uri.getAuthority(), PopinfoUtils2.getStringResource(context, domain));
			    }
		    }
    		if (url.contains("https://event-action.popinfo.jp/v1/")) {
			    String domain = "popinfo_domain_event_action";
			    if (!TextUtils.isEmpty(PopinfoUtils2.getStringResource(context, domain))) {
				    return url.replace(uri.getAuthority(), PopinfoUtils2.getStringResource(context, domain));
			    }
		    }

		    // Reached when no base matches or the matching resource is empty.
		    return url;

    }
}
