/*
 * Declares a yes-or-no check over an event and its context.
 */
package jp.co.valvilio.sdtd.analytics;

public interface RequestFilter {

    boolean accept(AnalyticsConfig.Event event, AnalyticsConfig.EventContext eventContext);

}
