package jp.quavalor.popinfo.sdk;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a call that a popinfo web page makes through a URL, such as
 * {@code native://location?callback=onLocation&error=onError} (or {@code native:location?...}):
 * the scheme ({@code native}), the method ({@code location}) and the named JavaScript commands
 * ({@code callback}, {@code error}) that the answer is given to.
 */
public final class PopinfoJsUrlParser {
    public final String popinfoScheme;
    public final String popinfoMethod;
    private final Map<String, String> popinfoJsCmds = new HashMap<>();

    public PopinfoJsUrlParser(String url) throws IllegalArgumentException {
        int colon = url == null ? -1 : url.indexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("Not a URL: " + url);
        }
        popinfoScheme = url.substring(0, colon);
        String rest = url.substring(colon + 1);
        if (rest.startsWith("//")) {
            rest = rest.substring(2);
        }
        int question = rest.indexOf('?');
        String path = question < 0 ? rest : rest.substring(0, question);
        int slash = path.indexOf('/');
        popinfoMethod = slash < 0 ? path : path.substring(0, slash);
        if (question >= 0) {
            for (String pair : TextUtils.split(rest.substring(question + 1), "&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    popinfoJsCmds.put(Uri.decode(pair.substring(0, equals)), Uri.decode(pair.substring(equals + 1)));
                }
            }
        }
    }

    /** The JavaScript command the page named under {@code key}, or null. */
    public String getPopinfoJsCmd(String key) {
        return popinfoJsCmds.get(key);
    }
}
