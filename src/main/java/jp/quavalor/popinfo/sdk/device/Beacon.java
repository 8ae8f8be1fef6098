/*
 * Abstract device record used by WifiDevice, which merges collect maps by key, so equal keys from
 * different instances overwrite each other.
 */
package jp.quavalor.popinfo.sdk.device;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 検出されたデバイスの情報を表す基底クラス
 */
public abstract class Beacon {
public abstract String getCategory();
public abstract String getEventValue();
public abstract String getWhitelistSelection();
public abstract HashMap<Long, Beacon> collect(Context context);
public abstract JSONObject toJson() throws JSONException;
public abstract int getRssi();
}
