/*
 * Holds the current barcode number with its issue time, renewal time and points-usable flag. The
 * constructor loads them from an encrypted per-client store, or migrates them from plain shared
 * preferences. requestBarcode records a listener and starts a request; BarcodeCallback kind 0
 * writes a successful result back into these public fields and the store, while the error path
 * here reports to the same listener. clear2 wipes both the store and the fields.
 */
package app.barcode;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;

import securestore.ClientIdProvider;
import securestore.EncryptedPrefs;

import com.android.volley.Request;

import jp.co.valvilio.pointpartner.barcode.api.io.RPCSDKException;
import jp.co.valvilio.pointpartner.partnersdk.BarcodeFragment;

/**
 * Barcode number cache.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class BarcodeCache {

    // Shared with BarcodeCallback, which uses it to parse a response's issue and renewal strings
    // into epoch milliseconds.
    public static final SimpleDateFormat issueDateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.JAPAN);
    /**
     * 現在のバーコード番号.
     *
     * @return バーコード番号
     */
    public String barcodeNumber;
    /**
     * バーコードの発行日時.
     * ミリ秒経過時間で返す
     */
    public long issuedAt;
    /**
     * バーコードの次回更新日時.
     * ミリ秒経過時間で返す
     */
    public long renewAt;
    /**
     * バーコードの使用可否.
     * ポイントの利用可否でtrue/falseを判定する
     * 利用不可の場合はレスポンスのpoints_usable が1以外の場合になります
     *
     * @return true:使用可能 false:使用不可
     */
    public boolean pointsUsable;

    public final BarcodeInfoStore client;
    public final String clientId;

    // Set by requestBarcode and read only when a response arrives, so a newer request also
    // replaces the listener for requests still in flight.
    public BarcodeListener pendingListener;

    public BarcodeCache(final Context context) {
        this.client = new BarcodeInfoStore(context);

        this.clientId = ClientIdProvider.getClientId(context);

        EncryptedPrefs encryptedPrefs = client.prefs;
        Objects.requireNonNull(encryptedPrefs);
        String json;
        try {
            String hashedKey;
            try {
                // The key is the SHA-256 digest of the UTF-8 client id as 64 hex digits; %064x
                // restores leading zeros that BigInteger drops, so a digest that starts with a
                // zero byte still gives 64 characters.
                hashedKey = String.format("%064x",
                        new BigInteger(1,
                        MessageDigest.getInstance("SHA-256").digest(clientId.getBytes(Charset.forName("UTF-8")))));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("Could not hash key", e);
            }
            String stored = encryptedPrefs.preferences.getString(hashedKey, null);
            if (stored != null) {
                // Only the second "//"-separated part of the stored value is decrypted.
                json = encryptedPrefs.decrypt(stored.split("//")[1]);
            } else {
                json = null;
            }
        } catch (GeneralSecurityException e) {
            // A decryption failure is treated like a missing entry and leads to the migration path
            // below.
            json = null;
        }
        BarcodeInfo barcodeInfo;
        if (json != null) {
            try {
                // stored as [number, issuedAt, renewAt, pointsUsable]
                Gson gson = new Gson();
                Type listType = BarcodeInfoStore.listType;
                // Each element is cast to String, so a list shorter than four, a non-string
                // element or a non-numeric time ends in the catch below.
                ListIterator iterator = ((List<?>) gson.fromJson(json, listType)).listIterator();
                String number = (String) iterator.next();
                long issued = Long.valueOf((String) iterator.next());
                long renew = Long.valueOf((String) iterator.next());
                boolean usable = Boolean.valueOf((String) iterator.next());
                // BarcodeInfo takes renewAt before pointsUsable and issuedAt last, which differs
                // from the stored order.
                barcodeInfo = new BarcodeInfo(number, renew, usable, issued);
            } catch (Exception e) {
                barcodeInfo = null;
            }
        } else {
            barcodeInfo = null;
        }
        // If neither source has a number, the fields keep their defaults: a null number, zero
        // times and pointsUsable false.
        if (barcodeInfo == null) {
            // migrate values kept in the plain shared preferences
            final String oldBarcodeNumber = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString(ClientIdProvider.getClientId(context) + ".rpc.barcode.number", null);
            // Migration runs only while the old number key exists; missing old times default to 0
            // and a missing usable flag defaults to true.
            if (oldBarcodeNumber != null) {
                this.barcodeNumber = oldBarcodeNumber;
                this.issuedAt = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                        .getLong(ClientIdProvider.getClientId(context) + ".rpc.barcode.issued", 0);
                this.renewAt = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                        .getLong(ClientIdProvider.getClientId(context) + ".rpc.barcode.renew", 0);
                this.pointsUsable = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                        .getBoolean(ClientIdProvider.getClientId(context) + ".rpc.barcode.usable", true);
                // The values are saved to the encrypted store before the old keys are removed, and
                // once the number key is gone later constructions no longer migrate.
                this.client.save(this.clientId, new BarcodeInfo(this.barcodeNumber, this.renewAt, this.pointsUsable, this.issuedAt));
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                        .edit()
                        .remove(ClientIdProvider.getClientId(context) + ".rpc.barcode.number")
                        .remove(ClientIdProvider.getClientId(context) + ".rpc.barcode.renew")
                        .remove(ClientIdProvider.getClientId(context) + ".rpc.barcode.usable")
                        .apply();
            }

        } else {
            this.barcodeNumber = barcodeInfo.barcodeNumber;
            this.issuedAt = barcodeInfo.issuedAt;
            this.renewAt = barcodeInfo.renewAt;
            this.pointsUsable = barcodeInfo.pointsUsable;
        }
    }

    /**
     * Clears cached barcode number.
     */
    public void clear2() {
        // Clears every entry in the store's preferences, not only this client's key, then resets
        // the fields to the defaults of an empty load.
        this.client.prefs.preferences.edit().clear().apply();
        this.barcodeNumber = null;
        this.issuedAt = 0;
        this.renewAt = 0;
        this.pointsUsable = false;
    }

    /**
     * Stores the listener and requests a new barcode number.
     *
     * @param listener the listener object to be notified of the result
     */
    public Request requestBarcode(final BarcodeListener listener) {
        pendingListener = listener;
        // Success is routed to BarcodeCallback kind 0 with this cache as target; the error lambda
        // passes an RPCSDKException's code to the fragment and otherwise only refreshes the view.
        return BarcodeService.instance.getBarcodeNumber2(new BarcodeCallback(this, 0), error -> {
            BarcodeFragment fragment = (BarcodeFragment) pendingListener;
            if (error instanceof RPCSDKException) {
                fragment.handleErrorCode(((RPCSDKException) error).getErrorCode());
            } else {
                fragment.updateView();
            }
        });
    }

    // Empty marker type; every use in the code casts the listener to BarcodeFragment.
    public interface BarcodeListener {
    }
}
