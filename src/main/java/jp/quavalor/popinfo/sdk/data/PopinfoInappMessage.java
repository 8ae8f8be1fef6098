/*
 * Plain holder for an in-app message: its ids and the HTML to show.
 */
package jp.quavalor.popinfo.sdk.data;

/**
 * イベントアクションの条件に合って表示するアプリ内メッセージ。
 */
public class PopinfoInappMessage {
    public String messageId;
    public String conditionId;
    public String deliveryId;
    public String htmlString;
}
