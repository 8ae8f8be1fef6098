/*
 * Stand-in for the notification part's servers (jp/quavalor/popinfo/sdk/net/*Request), part of ApiStubServer.
 * Hosts: users.popinfo.jp, static.popinfo.jp, gpskeeper.popinfo.jp, events.api-host.example,
 * event-action.api-host.example, static.api-host.example. Answers are {"status":"OK","result":{...}}, errors
 * {"status":"NG","result":{"ecode":...,"error":{"en":...,"ja":...}}} (ApiRequest.parseResult), all in memory:
 *  - users/id_register: registers the client's temporary id (a taken id gets a new one, "conflicted":true);
 *    users/id_activate: activates a registered id, which is then the popinfo id (P0002 unknown id);
 *  - users/status POST: keeps the push token, settings and device values, and the segments sent as
 *    {"segmentlist":{key_id:[value_id,...]}}; users/status GET reads them back as the segmentlist rows;
 *    users/segment_form: the segment form page (HTML) with the user's choices;
 *  - info/list: the messages for the user newer than time_from, newest first; "time" is the newest one's stamp
 *    (yyyyMMddHHmmssSSS and its serial), which the app sends back as time_from;
 *  - trigger/list and event/whitelist: the Wi-Fi, iBeacon and BLU300 triggers (hash changes with them);
 *    trigger/send: records the triggers, "sent" the first time, "do_not_retry" (3600 s) for an info already sent;
 *  - location/upsert: records the location, answers the next interval (600 s);
 *  - event/log: records the events; event-action condition list and condition/_matched (an in-app message for
 *    the first matched condition under its max_total_count, else "ignore").
 * Unknown popinfo ids get P0001. A test adds messages, triggers and conditions with the methods below or with
 * POST BASE/_stub/popinfo/messages {"title","content","url"[,"popinfo_id"]}; GET BASE/_stub/popinfo/users and
 * BASE/_stub/popinfo/events show the state.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class PopinfoStub {

    static final Set<String> HOSTS = Set.of("users.popinfo.jp", "static.popinfo.jp", "gpskeeper.popinfo.jp",
            "events.api-host.example", "event-action.api-host.example", "static.api-host.example");

    /** The store segment (ShopCodeSegmentCoroutine sends key 1662 with the store's alnovan_segment_id). */
    static final String STORE_KEY = "1662";

    static final class User {
        final String id;
        final String created;
        boolean active;
        final Map<String, Object> status = new LinkedHashMap<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        final Map<String, Set<String>> segments = new LinkedHashMap<>();
        final List<Map<String, Object>> locations = new ArrayList<>();
        final Map<Long, Long> triggersSent = new LinkedHashMap<>();
        final Map<String, Integer> conditionCounts = new LinkedHashMap<>();

        User(String id, String created) {
            this.id = id;
            this.created = created;
        }
    }

    record Segment(String keyId, String keyName, String valueId, String valueName, boolean multiple, boolean isDefault) { }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final List<Map<String, Object>> triggers = new ArrayList<>();
    private final List<Map<String, Object>> conditions = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<Segment> segmentDefs = new ArrayList<>();
    private long messageSerial = 100;
    private long conditionSerial = 10;

    PopinfoStub() {
        segmentDefs.add(new Segment(STORE_KEY, "店舗", "5001", "本店", false, false));
        segmentDefs.add(new Segment(STORE_KEY, "店舗", "5002", "駅前店", false, false));
        segmentDefs.add(new Segment(STORE_KEY, "店舗", "5003", "港店", false, false));
        segmentDefs.add(new Segment(STORE_KEY, "店舗", "5099", "閉店予定店", false, false));
        segmentDefs.add(new Segment("1700", "興味のあるジャンル", "1", "DIY・工具", true, false));
        segmentDefs.add(new Segment("1700", "興味のあるジャンル", "2", "園芸", true, false));
        segmentDefs.add(new Segment("1700", "興味のあるジャンル", "3", "ペット", true, false));
        segmentDefs.add(new Segment("1701", "お知らせの頻度", "10", "すべて受け取る", false, true));
        segmentDefs.add(new Segment("1701", "お知らせの頻度", "11", "セールのみ", false, false));
        addMessage("アプリをご利用いただきありがとうございます", "<p>お得な情報をお届けします。</p>", "https://www.store.example/", null);
        addTrigger("WiFi", map("essid", "STORE_FREE_WIFI", "bssid", "00:11:22:33:44:55", "rssi", -80));
        addTrigger("iBeacon", map("uuid", "B9407F30-F5F8-466E-AFF9-25556B57FE6D", "major", "101", "minor", "1", "rssi", -75));
    }

    // ---------------------------------------------------------------------------------------------- state

    /** A message for everyone (popinfoId null) or for one user; returns its id. */
    synchronized long addMessage(String title, String content, String url, String popinfoId) {
        long id = ++messageSerial;
        messages.add(map("id", String.valueOf(id), "type", "info", "test", "0", "shop", "0",
                "icon", "https://static.popinfo.jp/icons/info.png", "title", title, "content-type", "text/html",
                "content", content, "url", url == null ? "" : url, "time", jst("yyyy/MM/dd HH:mm:ss"),
                "category", "", "_clock", jst("yyyyMMddHHmmssSSS") + String.format("%06d", id), "_to", popinfoId));
        return id;
    }

    /** A trigger of type "WiFi" (essid/bssid), "iBeacon" (uuid/major/minor) or "BLU300" (decrypt_key/device_id). */
    synchronized long addTrigger(String type, Map<String, Object> watch) {
        long infoId = messageSerial + 1000 + triggers.size();
        Map<String, Object> detail = new LinkedHashMap<>(watch);
        detail.put("type", type);
        triggers.add(map("info_id", infoId, "watch", List.of(detail)));
        return infoId;
    }

    /** An in-app message shown when one of the events is tracked; returns the condition id. */
    synchronized long addCondition(List<String> eventNames, String html, int maxTotalCount) {
        long id = ++conditionSerial;
        conditions.add(map("condition_id", id, "max_total_count", maxTotalCount, "max_total_count_per_day", maxTotalCount,
                "category", "inapp", "target", "all", "is_active", true,
                "trigger", map("event_name", eventNames, "period", List.of(map("start", "2020-01-01T00:00:00+0900",
                        "end", "2099-12-31T23:59:59+0900"))), "_html", html));
        return id;
    }

    synchronized List<Map<String, Object>> events() {
        return new ArrayList<>(events);
    }

    /** The users' state as plain maps: id, active, status, settings, segments, locations. */
    synchronized List<Map<String, Object>> users() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : users.values()) {
            list.add(map("popinfo_id", u.id, "active", u.active, "status", u.status, "settings", u.settings,
                    "segments", u.segments, "locations", u.locations, "triggers_sent", u.triggersSent.keySet()));
        }
        return list;
    }

    /** The segment values a user has chosen under a key (e.g. STORE_KEY), empty when none or no such user. */
    synchronized Set<String> segment(String popinfoId, String keyId) {
        User user = users.get(popinfoId);
        Set<String> values = user == null ? null : user.segments.get(keyId);
        return values == null ? Set.of() : new LinkedHashSet<>(values);
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    /** Answers one request: rest is the path after the host; returns status and body (text, not JSON, for the form). */
    synchronized Object[] answer(String method, String host, String rest, Map<String, String> query, Map<String, Object> body) {
        String[] p = rest.replaceAll("^/+|/+$", "").split("/");
        String path = String.join("/", p);
        if (path.startsWith("api/3.0/users/id_register/android/") && p.length == 7) {
            String id = p[6];
            boolean conflicted = users.containsKey(id);
            if (conflicted) id = UUID.randomUUID().toString();
            users.put(id, new User(id, String.valueOf(body.get("id_created"))));
            return ok(map("popinfo_id", id, "conflicted", conflicted));
        }
        if (path.startsWith("api/3.0/users/id_activate/android/") && p.length == 7) {
            User user = users.get(p[6]);
            if (user == null) return ng("P0002", "unregistered id", "登録されていないIDです");
            user.active = true;
            return ok(map("latest_wakeup_time", jst("yyyy/MM/dd HH:mm:ss")));
        }
        if (path.startsWith("api/3.0/users/status/android/") && p.length == 6) {
            User user = active(p[5]);
            if (user == null) return unknown();
            if (method.equals("GET")) return ok(statusOf(user));
            for (Map.Entry<String, Object> e : body.entrySet()) {
                if (e.getKey().equals("segmentlist") && e.getValue() instanceof Map<?, ?> segs) {
                    for (Map.Entry<?, ?> s : segs.entrySet()) {
                        Set<String> values = new LinkedHashSet<>();
                        if (s.getValue() instanceof List<?> list) for (Object v : list) values.add(ApiStubServer.text(v));
                        user.segments.put(String.valueOf(s.getKey()), values);
                    }
                } else if (e.getKey().equals("settings") && e.getValue() instanceof Map<?, ?> settings) {
                    settings.forEach((k, v) -> user.settings.put(String.valueOf(k), v));
                } else if (!e.getKey().equals("api_version")) {
                    user.status.put(e.getKey(), e.getValue());
                }
            }
            return ok(map());
        }
        if (path.startsWith("api/3.0/users/segment_form/android/") && p.length == 6) {
            User user = active(p[5]);
            return user == null ? unknown() : new Object[] {200, segmentForm(user)};
        }
        if (path.startsWith("api/3.0/info/list/android/") && p.length == 6) {
            User user = active(p[5]);
            if (user == null) return unknown();
            String from = query.getOrDefault("time_from", ""), time = from.isEmpty() ? "0" : from;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : messages) {
                Object to = m.get("_to");
                String clock = (String) m.get("_clock");
                if ((to == null || to.equals(user.id)) && clock.compareTo(from) > 0) {
                    list.add(0, visible(m));
                    if (clock.compareTo(time) > 0) time = clock;
                }
            }
            return ok(map("time", time, "info_list", list));
        }
        if (path.startsWith("api/3.0/trigger/list/android/")) {
            return ok(map("hash", Integer.toHexString(triggers.toString().hashCode()), "infos", triggers));
        }
        if (path.startsWith("api/3.0/event/whitelist/android/")) {
            return ok(map("hash", Integer.toHexString(("w" + triggers).hashCode()), "whitelist", whitelist()));
        }
        if (path.startsWith("api/3.0/trigger/send/android/") && p.length == 7) {
            User user = active(p[6]);
            if (user == null) return unknown();
            List<Map<String, Object>> processed = new ArrayList<>();
            if (body.get("triggers") instanceof List<?> sent) {
                for (Object t : sent) {
                    long infoId = ApiStubServer.num(((Map<?, ?>) t).get("info_id"), 0);
                    boolean again = user.triggersSent.containsKey(infoId);
                    user.triggersSent.put(infoId, System.currentTimeMillis());
                    processed.add(again ? map("info_id", infoId, "status", "do_not_retry", "interval", 3600)
                            : map("info_id", infoId, "status", "sent"));
                }
            }
            return ok(map("processed", processed));
        }
        if (path.startsWith("api/2.0/location/upsert/android/") && p.length == 6) {
            User user = active(p[5]);
            if (user == null) return unknown();
            user.locations.add(new LinkedHashMap<>(body));
            return ok(map("interval", 600));
        }
        if (path.startsWith("api/3.0/event/log/android/") && p.length == 7) {
            User user = active(p[6]);
            if (user == null) return unknown();
            int count = 0;
            if (body.get("events") instanceof List<?> list) {
                for (Object e : list) {
                    Map<String, Object> event = new LinkedHashMap<>();
                    ((Map<?, ?>) e).forEach((k, v) -> event.put(String.valueOf(k), v));
                    event.put("popinfo_id", user.id);
                    event.put("trigger", query.get("trigger"));
                    events.add(event);
                    count++;
                }
            }
            return ok(map("count", count));
        }
        if (path.startsWith("v1/condition/android/")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : conditions) list.add(visible(c));
            return ok(map("conditions", list));
        }
        if (path.equals("v1/condition/_matched")) {
            User user = active(String.valueOf(body.get("popinfo_id")));
            if (user == null) return unknown();
            List<String> asked = new ArrayList<>();
            if (body.get("condition_id") instanceof List<?> ids) for (Object id : ids) asked.add(ApiStubServer.text(id));
            for (Map<String, Object> c : conditions) {
                String id = String.valueOf(c.get("condition_id"));
                int shown = user.conditionCounts.getOrDefault(id, 0);
                if (asked.contains(id) && shown < (int) c.get("max_total_count")) {
                    user.conditionCounts.put(id, shown + 1);
                    return ok(map("action_type", "show", "condition_id", id, "content", map("delivery_id",
                            id + "-" + (shown + 1), "message_id", "m" + id, "script", c.get("_html"))));
                }
            }
            return ok(map("action_type", "ignore"));
        }
        return new Object[] {404, "{}"};
    }

    private User active(String id) {
        User user = users.get(id);
        return user != null && user.active ? user : null;
    }

    private Map<String, Object> statusOf(User user) {
        Map<String, Object> result = new LinkedHashMap<>(user.status);
        result.put("settings", user.settings);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Segment s : segmentDefs) {
            Set<String> chosen = user.segments.get(s.keyId());
            boolean set = chosen != null ? chosen.contains(s.valueId()) : s.isDefault();
            rows.add(map("key_id", s.keyId(), "key_name", s.keyName(), "value_id", s.valueId(), "value_name", s.valueName(),
                    "is_multiple", s.multiple(), "is_visible", !s.keyId().equals(STORE_KEY), "is_default", s.isDefault(),
                    "is_set", set));
        }
        result.put("segmentlist", rows);
        return result;
    }

    private String segmentForm(User user) {
        StringBuilder html = new StringBuilder("<html><body><form method=\"post\">");
        String key = null;
        for (Map<String, Object> row : (List<Map<String, Object>>) statusOf(user).get("segmentlist")) {
            if (!(boolean) row.get("is_visible")) continue;
            if (!row.get("key_id").equals(key)) {
                key = (String) row.get("key_id");
                html.append("<h3>").append(row.get("key_name")).append("</h3>");
            }
            html.append("<label><input type=\"").append((boolean) row.get("is_multiple") ? "checkbox" : "radio")
                    .append("\" name=\"").append(key).append("\" value=\"").append(row.get("value_id")).append('"')
                    .append((boolean) row.get("is_set") ? " checked" : "").append('>').append(row.get("value_name"))
                    .append("</label><br>");
        }
        return html.append("<input type=\"submit\" value=\"送信\"></form></body></html>").toString();
    }

    private List<Map<String, Object>> whitelist() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : triggers) {
            for (Object w : (List<?>) t.get("watch")) {
                Map<?, ?> d = (Map<?, ?>) w;
                int rssi = ApiStubServer.num(d.get("rssi"), -80);
                if (d.get("bssid") != null) list.add(map("type", "BSSID", "name", d.get("bssid"), "rssi", rssi, "rssi_out", rssi - 10));
                if (d.get("essid") != null) list.add(map("type", "ESSID", "name", d.get("essid"), "rssi", rssi, "rssi_out", rssi - 10));
                if (d.get("uuid") != null) list.add(map("type", "iBeacon", "name", d.get("uuid"), "rssi", rssi, "rssi_out", rssi - 10));
                if (d.get("device_id") != null) list.add(map("type", "BLU300", "name", d.get("device_id"), "rssi", rssi, "rssi_out", rssi - 10));
            }
        }
        return list;
    }

    /** The entry without the server's own fields (named with a leading "_"). */
    private static Map<String, Object> visible(Map<String, Object> entry) {
        Map<String, Object> copy = new LinkedHashMap<>(entry);
        copy.keySet().removeIf(k -> k.startsWith("_"));
        return copy;
    }

    private static String jst(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return format.format(new Date());
    }

    private static Object[] ok(Map<String, Object> result) {
        return new Object[] {200, map("status", "OK", "result", result)};
    }

    private static Object[] ng(String code, String en, String ja) {
        return new Object[] {200, map("status", "NG", "result", map("ecode", code, "error", map("en", en, "ja", ja)))};
    }

    private static Object[] unknown() {
        return ng("P0001", "unknown popinfo id", "不明な popinfo ID です");
    }

    private static Map<String, Object> map(Object... pairs) {
        return ApiStubServer.map(pairs);
    }
}
