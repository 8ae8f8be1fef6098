package analytics;

import java.util.Map;

import jp.co.valvilio.sdtd.analytics.AnalyticsConfig;

/**
 * Sends the partner SMS authentication screen's events through the partner analytics
 * (AnalyticsConfig, initialised with the SMS SDK by RPCManagerImpl.initialize).
 */
public final class EventSender {

    public void send(String name, Map<String, Object> params) {
        new AnalyticsConfig.Event(name, params).send();
    }
}
