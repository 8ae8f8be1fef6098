/*
 * Pairs a String key with an arbitrary Object value.
 */
package jp.quavalor.popinfo.sdk.common;

import android.util.Pair;

public class StringObjectPair extends Pair<String, Object> {
    public StringObjectPair(String key, Object value) {
        super(key, value);
    }
}
