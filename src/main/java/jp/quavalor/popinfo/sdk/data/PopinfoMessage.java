/*
 * Mutable record of one notice as a message provider row: ids, display text and links, send and
 * creation times, and read and visible flags.
 */
package jp.quavalor.popinfo.sdk.data;

/**
 * お知らせ（メッセージプロバイダーの 1 行）。
 */
public class PopinfoMessage {
    public long id;
    public String type;
    public boolean test;
    public String shop;
    public String icon;
    public String title;
    public String contentType;
    public String content;
    public String url;
    public long sentTime;
    public String category;
    public boolean read;
    public boolean visible;
    public long created;
}
