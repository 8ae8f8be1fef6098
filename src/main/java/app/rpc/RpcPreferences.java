/*
 * Reads and writes per-user flags in the private rpcsdk_preferences store, keying each flag by a
 * stored hashed username. Every flag method except markUserGuideShown looks the username up first,
 * so those methods throw until a username has been saved.
 */
package app.rpc;

import android.content.Context;
import android.content.SharedPreferences;

public final class RpcPreferences implements RpcSettings {
    public final Context context;

    /**
     * Throws IllegalStateException when the stored name is absent or empty, because an absent key
     * reads back as the empty-string default.
     */
    public static String getHashedUsername(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("rpcsdk_preferences", Context.MODE_PRIVATE);
        String hashName = preferences.getString("rpc.hashed_username", "");
        if (hashName.isEmpty()) {
            throw new IllegalStateException("Hashed Username is not set yet.");
        }
        return preferences.getString("rpc.hashed_username", "");
    }

    public RpcPreferences(Context context) {
        this.context = context;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("rpcsdk_preferences", Context.MODE_PRIVATE);
    }

    public final void setRegisterPermission(boolean enabled) {
        SharedPreferences.Editor editor = getPreferences(this.context).edit();
        Context context = this.context;
        // The key is the hashed username followed by the suffix. If the lookup throws, the editor
        // is dropped and nothing is written.
        editor.putBoolean(getHashedUsername(context) + ".rpc.register_permission", enabled);
        editor.apply();
    }

    public final boolean hasRegisterPermission() {
        SharedPreferences preferences = getPreferences(this.context);
        Context context = this.context;
        // Gives false when this user's key has never been written.
        return preferences.getBoolean(getHashedUsername(context) + ".rpc.register_permission", false);
    }

    public final boolean hasAcceptedTerms() {
        SharedPreferences preferences = getPreferences(this.context);
        Context context = this.context;
        return preferences.getBoolean(getHashedUsername(context) + ".rpc.terms_conditions", false);
    }

    public final void acceptTerms() {
        SharedPreferences.Editor editor = getPreferences(this.context).edit();
        Context context = this.context;
        editor.putBoolean(getHashedUsername(context) + ".rpc.terms_conditions", true);
        editor.apply();
    }

    public final void markUserGuideShown() {
        SharedPreferences.Editor editor = getPreferences(this.context).edit();
        // This key has no username prefix, so writing it needs no stored username.
        editor.putBoolean(".rpc.user_guide_shown", true);
        editor.apply();
    }
}
