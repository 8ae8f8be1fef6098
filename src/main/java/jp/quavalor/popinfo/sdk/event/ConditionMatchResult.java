/*
 * Public fields filled from a condition match answer; no parsing or checks happen here.
 */
package jp.quavalor.popinfo.sdk.event;

/**
 * condition/_matched の結果。actionType が "ignore" のときは他の項目を持ちません。
 */
public class ConditionMatchResult {
    public String actionType;
    public String conditionId;
    public String deliveryId;
    public String messageId;
    public String script;
}
