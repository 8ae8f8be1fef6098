/*
 * Immutable name and value pair attached to a tracked event; both are set once in the constructor
 * and only read afterwards.
 */
package jp.quavalor.popinfo.sdk.data;

/**
 * イベントトラッキングに付ける項目（名前と値）。
 */
public class PopinfoEventItem {
    private final String name;
    private final String value;

    public PopinfoEventItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
