/*
 * Privacy states stored by ordinal (NotDetermined 0, Accepted 1, Denied 2), so reordering
 * constants changes what saved values mean.
 */
package jp.quavalor.popinfo.sdk;

/**
 * プライバシーコントロールのステータス。設定値（popinfo_privacy_control）には getInt() の値が保存されます。
 */
public enum PopinfoPrivacyControlStatus {
    NotDetermined,
    Accepted,
    Denied;

    public int getInt() {
        return ordinal();
    }
}
