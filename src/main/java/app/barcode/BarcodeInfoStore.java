package app.barcode;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import securestore.EncryptedPrefs;

/**
 * Keeps each client id's barcode encrypted, as the JSON list [number, issuedAt, renewAt, pointsUsable]
 * under the SHA-256 of the id, written "v1//" + cipher text ({@link BarcodeCache} reads it back).
 */
public final class BarcodeInfoStore {
    public static final Type listType = new TypeToken<List<String>>() { }.getType();
    public final EncryptedPrefs prefs;

    public BarcodeInfoStore(Context context) {
        this.prefs = new EncryptedPrefs(context, "rpc.barcode.store");
    }

    public void save(String clientId, BarcodeInfo info) {
        try {
            String hashedKey = String.format("%064x", new BigInteger(1,
                    MessageDigest.getInstance("SHA-256").digest(clientId.getBytes(StandardCharsets.UTF_8))));
            String json = new Gson().toJson(Arrays.asList(info.barcodeNumber, String.valueOf(info.issuedAt),
                    String.valueOf(info.renewAt), String.valueOf(info.pointsUsable)), listType);
            prefs.preferences.edit().putString(hashedKey, "v1//" + prefs.encrypt(json)).apply();
        } catch (GeneralSecurityException e) {
            // not kept: the barcode is fetched again next time
        }
    }
}
