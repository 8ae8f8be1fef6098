/*
 * Fetches the segment form for the stored popinfo ID from the users server and returns the
 * response body as plain text via getText, without parsing it.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;

public class SegmentFormApiRequest extends ApiRequest<String> {

    public SegmentFormApiRequest(Context context) {
        super(context);
    }

    @Override
    public String fetchResult(Context context) throws IOException {
        final String POPINFO_ID = PopinfoPrefs.getPopinfoId(context);
        final String url = String.format(UrlHelper.resolveDomain(context, "https://users.popinfo.jp/api/3.0/users/segment_form/android/%s/"), POPINFO_ID);
        return getText(url);
    }

}
