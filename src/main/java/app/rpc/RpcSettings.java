package app.rpc;

/**
 * The partner part's stored settings; {@link RpcPreferences} keeps them in shared preferences.
 */
public interface RpcSettings {
}
