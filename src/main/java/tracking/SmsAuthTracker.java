package tracking;

import java.util.HashMap;

import analytics.EventSender;

/**
 * Events of the partner SMS authentication screen: page views ("_rpc_pv"), clicks ("_rpc_click")
 * and errors ("_rpc_auth_error"), each with the page name as "pgn".
 */
public final class SmsAuthTracker {

    public final EventSender eventSender = new EventSender();

    /** Page of a request: 3 is the PIN page, the others are answered on the phone number page. */
    public static String pageName(int requestType) {
        return requestType == 3 ? "rpc_auth_pin" : "rpc_auth_phone";
    }

    public final void trackAuthenticated() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pgn", "rpc_auth_complete");
        eventSender.send("_rpc_pv", map);
    }

    public final void trackWrongCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pgn", "rpc_auth_pin");
        map.put("error_code", "wrong_code");
        eventSender.send("_rpc_auth_error", map);
    }

    public final void trackInvalidPhoneNumber() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pgn", "rpc_auth_phone");
        map.put("error_code", "invalid_phone_number");
        eventSender.send("_rpc_auth_error", map);
    }
}
