/*
 * Stand-in for the servers the app talks to, which cannot be had here. A small HTTP server (JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that keeps its state in memory and computes every answer from the
 * requests. The app reaches it through the one setting, the Java system property "app.server.base": where the
 * app builds an HTTP client, a request for https://HOST/PATH?Q goes to BASE/HOST/PATH?Q (BASE = url()).
 *
 * Served now:
 *  - the app's own API (host api.store-app.example, JSON POST bodies under /app/, see app.api.Kohnan*Service):
 *    registration mails with auth codes, accounts with passwords and tokens, SMS codes, password and mail changes,
 *    member profiles and interest genres, prepaid cards with balances, history and merges of plastic cards, top images.
 *    Answers are HTTP 200 with {"result":true|false,"errorCode":...}; after 5 wrong passwords in a row for one
 *    address, login answers HTTP 403 (the firewall's rate limit, RateLimitException in the app).
 *    Error codes: ERR_VW_000 missing parameter, ERR_VW_001 unknown or logged-out token, ERR_VW_002 address already
 *    registered, ERR_VW_003 wrong password, ERR_VW_004 no such account, ERR_VW_005 wrong auth code,
 *    ERR_VW_006 wrong SMS code, or wrong or used auth code of a password-reset or mail-change link,
 *    ERR_VW_009 password reset asked for an unregistered address, ERR_VW_013 mail change to an address in use, ERR_VW_014 wrong card number or PIN,
 *    ERR_VW_015 card already merged, ERR_VW_020 SMS authentication not done yet.
 *  - the static JSON (host static.store-app.example, under /json/): app_information.json,
 *    alnovan_store_info.json, movies.json. The versions app_information.json names (forced and optional update,
 *    "1.0.0" unless set) are set with setAppVersions(forced, optional) or POST BASE/_stub/app_information with
 *    {"force":"9.0.0","optional":"3.1.0"} (JSON or form; a missing one is left as it is); they hold for every
 *    server in the JVM until set again (setAppVersions(null, null) restores "1.0.0").
 *  - the notification part's servers (PopinfoStub) and the point-card partner part's servers and analytics
 *    collector (PartnerStub); see those files.
 * Any path ending in .png or .jpg (top images, movie thumbnails, message icons, banners) gets one small solid-colour PNG.
 * A mail's link is https://api.store-app.example/link/{register|passwordReset|mailChange}?auth_code=...&email=...,
 * the paths by which the app's FDLHandleActivity tells the three kinds apart.
 * The mails and SMS it "sends" are kept (mails(), sms(), and GET BASE/_stub/mails, BASE/_stub/sms) so that a test
 * or a person can read the auth codes. main() starts it (port from the first argument, else a free one) with a
 * demo account demo@example.com / Passw0rd1 and a demo partner user demo / Passw0rd1.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class ApiStubServer {

    public static final String API_HOST = "api.store-app.example";
    public static final String S3_HOST = "static.store-app.example";

    private static final String DEFAULT_VERSION = "1.0.0";
    private static volatile String forceVersion = DEFAULT_VERSION;
    private static volatile String optionalVersion = DEFAULT_VERSION;
    /** A 16x9 PNG of one light blue (#8fb3d9): the answer to every image path (icons, top images, thumbnails, banners). */
    private static final byte[] ICON = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mPo33yTJMQwqmFQaAAADDwvQLlo+GUAAAAASUVORK5CYII=");

    /** A mail the server sent: to whom, what for, the auth code and the link the app opens. */
    public record Mail(String to, String kind, String authCode, String link) { }

    /** An SMS the server sent. */
    public record Sms(String phone, String code) { }

    static final class Card {
        final String number;
        final String pin;
        int basic;
        int bonus;
        int coupon;
        int point;
        final List<Map<String, Object>> history = new ArrayList<>();

        Card(String number, String pin, int basic) {
            this.number = number;
            this.pin = pin;
            this.basic = basic;
        }

        int total() {
            return basic + bonus + coupon + point;
        }
    }

    static final class Account {
        final String email;
        String password;
        String phone;
        String smsCode;
        boolean smsDone;
        int failedLogins;
        final String memberNumber;
        final Card card;
        final Map<String, Object> profile = new LinkedHashMap<>();

        Account(String email, String password, String memberNumber, Card card) {
            this.email = email;
            this.password = password;
            this.memberNumber = memberNumber;
            this.card = card;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** Pending auth codes by kind and address: "register:a@b", "reset:a@b", "mail:new@b". */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> mailChanges = new ConcurrentHashMap<>();
    private final Map<String, Card> mergedCards = new ConcurrentHashMap<>();
    private final List<Mail> mails = new CopyOnWriteArrayList<>();
    private final List<Sms> sms = new CopyOnWriteArrayList<>();
    private final Map<String, Function<Map<String, Object>, Object>> api = new LinkedHashMap<>();
    private final PopinfoStub popinfo = new PopinfoStub();
    private final PartnerStub partner = new PartnerStub(this);
    private int serial = 1000;

    private ApiStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        routes();
    }

    /** Starts a server on 127.0.0.1 on the given port (0: a free one). */
    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer stub = new ApiStubServer(port);
        stub.server.start();
        return stub;
    }

    public static ApiStubServer start() throws IOException {
        return start(0);
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        stub.addAccount("demo@example.com", "Passw0rd1", "09012345678");
        stub.addPartnerUser("demo", "Passw0rd1", 1200);
        System.out.println("Stand-in server on " + stub.url() + "  (run the app with -Dapp.server.base=" + stub.url() + ")");
    }

    /** The BASE of the setting, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Mail> mails() {
        return new ArrayList<>(mails);
    }

    public List<Sms> sms() {
        return new ArrayList<>(sms);
    }

    /** The last mail sent to an address, or null. */
    public Mail lastMail(String to) {
        Mail last = null;
        for (Mail mail : mails) if (mail.to().equals(to)) last = mail;
        return last;
    }

    /** An account that is registered and SMS-verified, with a new card of 0 yen; returns its card number. */
    public synchronized String addAccount(String email, String password, String phone) {
        Account account = newAccount(email, password, null, null);
        account.phone = phone;
        account.smsDone = true;
        return account.card.number;
    }

    /**
     * The versions app_information.json names for a forced and an optional update (null: "1.0.0"), for every
     * server in this JVM. The app (3.0.4) shows the forced-update dialog when the forced version is newer.
     */
    public static void setAppVersions(String forced, String optional) {
        forceVersion = forced == null ? DEFAULT_VERSION : forced;
        optionalVersion = optional == null ? DEFAULT_VERSION : optional;
    }

    /** A notification message for everyone (popinfoId null) or for one popinfo id; returns its id. */
    public long addPopinfoMessage(String title, String content, String url, String popinfoId) {
        return popinfo.addMessage(title, content, url, popinfoId);
    }

    /** A Wi-Fi ("WiFi": essid, bssid, rssi), "iBeacon" (uuid, major, minor, rssi) or "BLU300" trigger; returns its info id. */
    public long addPopinfoTrigger(String type, Map<String, Object> watch) {
        return popinfo.addTrigger(type, watch);
    }

    /** An in-app message shown (at most maxTotalCount times a user) when one of the events is tracked. */
    public long addPopinfoCondition(List<String> eventNames, String html, int maxTotalCount) {
        return popinfo.addCondition(eventNames, html, maxTotalCount);
    }

    /** The notification users: popinfo_id, active, status (token, push_enabled, ...), settings, segments, locations. */
    public List<Map<String, Object>> popinfoUsers() {
        return popinfo.users();
    }

    /** The segment values a popinfo user has chosen under a key ("1662": the store's alnovan_segment_id). */
    public Set<String> popinfoSegment(String popinfoId, String keyId) {
        return popinfo.segment(popinfoId, keyId);
    }

    /** The tracked events the app sent: name, timestamp, value, popinfo_id, trigger. */
    public List<Map<String, Object>> popinfoEvents() {
        return popinfo.events();
    }

    /** A point-card partner user with a password and a balance of fixed points; returns its easy id. */
    public String addPartnerUser(String username, String password, int fixedPoints) {
        return partner.addUser(username, password, fixedPoints);
    }

    public void setPartnerPoints(String username, int fixed, int temporary, int future, int limited, int cash) {
        partner.setPoints(username, fixed, temporary, future, limited, cash);
    }

    /** The authorization code the partner's login page hands the app after the user logs in (null: no such user). */
    public String partnerLoginCode(String username) {
        return partner.loginCode(username);
    }

    /** The one-time barcode numbers handed to a partner user, oldest first. */
    public List<String> partnerBarcodes(String username) {
        return partner.barcodes(username);
    }

    /** Whether the partner user's mail-magazine permission was sent (MailMagazinePermission). */
    public boolean partnerMailMagazine(String username) {
        return partner.mailMagazine(username);
    }

    /** The partner banners' maintenance notice (null: none). */
    public void setPartnerMaintenance(String text) {
        partner.setMaintenance(text);
    }

    /** The partner key under which the banner content lists its banners (RPCManager's; "storeapp" unless set). */
    public void setPartnerId(String id) {
        partner.setPartnerId(id);
    }

    /** The analytics batches the partner part sent, each the text of its event list. */
    public List<String> analytics() {
        return partner.analytics();
    }

    /** Charges a card (as a top-up at a store would); the charge shows in the history (code 4002; a merge is 9807). */
    public synchronized void charge(String email, int yen) {
        Card card = accounts.get(email).card;
        card.basic += yen;
        record(card, "4002", "チャージ", yen, 0);
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = path.length() > 1 ? path.substring(1).split("/", 2)[0] : "";
        String rest = path.substring(Math.min(path.length(), host.length() + 1));
        try {
            if (path.equals("/_stub/mails")) {
                send(exchange, 200, gson.toJson(mails));
            } else if (path.equals("/_stub/sms")) {
                send(exchange, 200, gson.toJson(sms));
            } else if (path.equals("/_stub/app_information")) {
                Map<String, Object> p = params(exchange);
                if (exchange.getRequestMethod().equals("POST")) {
                    setAppVersions(p.containsKey("force") ? str(p, "force") : forceVersion,
                            p.containsKey("optional") ? str(p, "optional") : optionalVersion);
                }
                send(exchange, 200, staticJson("app_information.json"));
            } else if (path.equals("/_stub/popinfo/messages") && exchange.getRequestMethod().equals("POST")) {
                Map<String, Object> p = params(exchange);
                long id = addPopinfoMessage(str(p, "title"), str(p, "content"), str(p, "url"), str(p, "popinfo_id"));
                send(exchange, 200, gson.toJson(map("id", id)));
            } else if (path.equals("/_stub/popinfo/users")) {
                send(exchange, 200, gson.toJson(popinfoUsers()));
            } else if (path.equals("/_stub/popinfo/events")) {
                send(exchange, 200, gson.toJson(popinfoEvents()));
            } else if (path.equals("/_stub/partner/code")) {
                String code = partnerLoginCode(str(params(exchange), "user"));
                send(exchange, code == null ? 404 : 200, gson.toJson(map("code", code)));
            } else if (path.equals("/_stub/analytics")) {
                send(exchange, 200, gson.toJson(analytics()));
            } else if (rest.endsWith(".png") || rest.endsWith(".jpg")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, ICON.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(ICON);
                }
            } else if (PopinfoStub.HOSTS.contains(host)) {
                String method = exchange.getRequestMethod();
                Object[] answer = popinfo.answer(method, host, rest, query(exchange), method.equals("POST") ? params(exchange) : Map.of());
                send(exchange, (int) answer[0], answer[1] instanceof String text ? text : gson.toJson(answer[1]));
            } else if (PartnerStub.TRACKING_HOSTS.contains(host)) {
                Object[] answer = partner.analytics(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(exchange, (int) answer[0], gson.toJson(answer[1]));
            } else if (rest.startsWith("/engine/")) {
                Object[] answer = partner.answer(rest.substring(1), exchange.getRequestHeaders().getFirst("Authorization"),
                        params(exchange));
                send(exchange, (int) answer[0], gson.toJson(answer[1]));
            } else if (path.startsWith("/" + S3_HOST + "/json/")) {
                String body = staticJson(path.substring(S3_HOST.length() + 7));
                send(exchange, body == null ? 404 : 200, body == null ? "{}" : body);
            } else if (path.startsWith("/" + API_HOST + "/app/")) {
                Function<Map<String, Object>, Object> endpoint = api.get(path.substring(API_HOST.length() + 6));
                if (endpoint == null) {
                    send(exchange, 404, "{}");
                    return;
                }
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, Object> params = text.isBlank() ? new LinkedHashMap<>()
                        : gson.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
                Object answer;
                synchronized (this) {
                    answer = endpoint.apply(params);
                }
                if (answer instanceof RateLimited) {
                    send(exchange, 403, "{\"result\":false,\"errorCode\":\"WAF\",\"error\":\"Forbidden\"}");
                } else {
                    send(exchange, 200, gson.toJson(answer));
                }
            } else {
                send(exchange, 404, "{}");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, gson.toJson(Map.of("error", String.valueOf(e))));
        }
    }

    /** The query parameters, decoded. */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** The query parameters and the body's, a JSON object or a form. */
    private Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>(query(exchange));
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            params.putAll(gson.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType()));
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    String json(Object value) {
        return gson.toJson(value);
    }

    /** Records an SMS the partner part's server "sent". */
    void sentSms(String phone, String code) {
        sms.add(new Sms(phone, code));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class RateLimited { }

    // ---------------------------------------------------------------------------------------------- static JSON

    private String staticJson(String name) {
        switch (name) {
            case "app_information.json":
                return "{\"android_force_update\":{\"version\":\"" + forceVersion + "\",\"url\":\"https://play.google.com/store/apps/details?id=jp.co.dradano.app.brarilix.android\","
                        + "\"message\":\"新しいバージョンがあります。アップデートしてください。\",\"ok_label\":\"アップデート\"},"
                        + "\"android_optional_update\":{\"version\":\"" + optionalVersion + "\",\"url\":\"https://play.google.com/store/apps/details?id=jp.co.dradano.app.brarilix.android\","
                        + "\"message\":\"新しいバージョンがあります。\",\"ok_label\":\"アップデート\",\"skip_label\":\"あとで\"}}";
            case "alnovan_store_info.json":
                return "[{\"store_name\":\"本店\",\"store_id\":\"101\",\"alnovan_segment_id\":\"5001\"},"
                        + "{\"store_name\":\"駅前店\",\"store_id\":\"102\",\"alnovan_segment_id\":\"5002\"},"
                        + "{\"store_name\":\"港店\",\"store_id\":\"103\",\"alnovan_segment_id\":\"5003\",\"exclude_from_display\":false},"
                        + "{\"store_name\":\"閉店予定店\",\"store_id\":\"199\",\"alnovan_segment_id\":\"5099\",\"exclude_from_display\":true}]";
            case "movies.json":
                return "[{\"thumbnail\":\"https://" + S3_HOST + "/movies/1.jpg\",\"title\":\"棚の取り付け方\",\"href\":\"https://www.youtube.com/watch?v=stub1\"},"
                        + "{\"thumbnail\":\"https://" + S3_HOST + "/movies/2.jpg\",\"title\":\"ペンキの塗り方\",\"href\":\"https://www.youtube.com/watch?v=stub2\"}]";
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------------- API

    private void routes() {
        api.put("account/request", p -> {
            String email = str(p, "email");
            if (email == null) return fail("ERR_VW_000");
            if (accounts.containsKey(email)) return fail("ERR_VW_002");
            mail(email, "register", "register");
            return ok(null);
        });
        api.put("account/register", p -> {
            String email = str(p, "email"), password = str(p, "password"), code = str(p, "auth_code");
            if (email == null || password == null || code == null) return fail("ERR_VW_000");
            if (accounts.containsKey(email)) return fail("ERR_VW_002");
            if (!code.equals(codes.get("register:" + email))) return fail("ERR_VW_005");
            String cardNo = str(p, "card_number"), pin = str(p, "pin_code");
            if (cardNo != null && !plasticCardValid(cardNo, pin)) return fail("ERR_VW_014");
            codes.remove("register:" + email);
            Account account = newAccount(email, password, cardNo, pin);
            return ok(map("member_number", account.memberNumber, "card_number", account.card.number));
        });
        api.put("account/sms/phone_regist", p -> {
            Account account = accounts.get(String.valueOf(str(p, "email")));
            String phone = str(p, "phone");
            if (account == null) return fail("ERR_VW_004");
            if (phone == null || !phone.matches("\\d{11}")) return fail("ERR_VW_000");
            account.phone = phone;
            sendSms(account);
            return ok(null);
        });
        api.put("account/sms/retransmission", p -> {
            Account account = accounts.get(String.valueOf(str(p, "email")));
            if (account == null) return fail("ERR_VW_004");
            if (str(p, "phone") != null) account.phone = str(p, "phone");
            if (account.phone == null) return fail("ERR_VW_000");
            sendSms(account);
            return ok(null);
        });
        api.put("account/sms/auth", p -> {
            Account account = accounts.get(String.valueOf(str(p, "email")));
            if (account == null) return fail("ERR_VW_004");
            if (account.smsCode == null || !account.smsCode.equals(str(p, "auth_code"))) return fail("ERR_VW_006");
            account.smsDone = true;
            account.smsCode = null;
            return ok(map("token", newToken(account), "authority", 1));
        });
        api.put("account/login", p -> {
            Account account = accounts.get(String.valueOf(str(p, "email")));
            if (account == null) return fail("ERR_VW_004");
            if (account.failedLogins >= 5) return new RateLimited();
            if (!account.password.equals(str(p, "password"))) {
                account.failedLogins++;
                return fail("ERR_VW_003");
            }
            account.failedLogins = 0;
            if (!account.smsDone) return fail("ERR_VW_020");
            return ok(map("token", newToken(account), "authority", 1, "phone", account.phone));
        });
        api.put("account/logout", p -> tokens.remove(String.valueOf(str(p, "token"))) == null ? fail("ERR_VW_001") : ok(null));
        api.put("account/reauth", p -> withAccount(p, a -> a.password.equals(str(p, "password")) ? ok(null) : fail("ERR_VW_003")));
        api.put("account/password/change", p -> withAccount(p, a -> {
            if (str(p, "password") == null) return fail("ERR_VW_000");
            a.password = str(p, "password");
            return ok(null);
        }));
        api.put("account/password/reset_request", p -> {
            String email = str(p, "email");
            if (email == null) return fail("ERR_VW_000");
            if (!accounts.containsKey(email)) return fail("ERR_VW_009");
            mail(email, "reset", "passwordReset");
            return ok(null);
        });
        api.put("account/password/reset", p -> {
            String email = str(p, "email");
            Account account = email == null ? null : accounts.get(email);
            if (account == null) return fail("ERR_VW_004");
            if (!String.valueOf(str(p, "auth_code")).equals(codes.get("reset:" + email))) return fail("ERR_VW_006");
            if (str(p, "password") == null) return fail("ERR_VW_000");
            codes.remove("reset:" + email);
            account.password = str(p, "password");
            account.failedLogins = 0;
            return ok(null);
        });
        api.put("account/mail/change_request", p -> withAccount(p, a -> {
            String email = str(p, "email");
            if (email == null) return fail("ERR_VW_000");
            if (accounts.containsKey(email)) return fail("ERR_VW_013");
            mailChanges.put(email, a);
            mail(email, "mail", "mailChange");
            return ok(null);
        }));
        api.put("account/mail/change", p -> withAccount(p, a -> {
            String email = str(p, "email");
            if (email == null || mailChanges.get(email) != a || !String.valueOf(str(p, "auth_code")).equals(codes.get("mail:" + email))) {
                return fail("ERR_VW_006");
            }
            codes.remove("mail:" + email);
            mailChanges.remove(email);
            accounts.remove(a.email);
            Account moved = new Account(email, a.password, a.memberNumber, a.card);
            moved.phone = a.phone;
            moved.smsDone = a.smsDone;
            moved.profile.putAll(a.profile);
            accounts.put(email, moved);
            tokens.replaceAll((token, owner) -> owner == a ? moved : owner);
            return ok(null);
        }));
        api.put("card/info", p -> withAccount(p, a -> ok(map("card_number", a.card.number, "pin_code", a.card.pin))));
        api.put("card/balance", p -> withAccount(p, a -> {
            Card c = a.card;
            return ok(map("activateDate", "20240401", "balanceBasic", c.basic, "balanceBonus", c.bonus,
                    "balanceCoupon", c.coupon, "balancePoint", c.point, "balanceTotal", c.total(), "cardStatus", "1",
                    "errorMessage", "", "expireDateBasic", "20290331", "expireDateBonus", "20260331",
                    "expireDateCoupon", "20251231", "expireDatePoint", "20260331",
                    "rankCode", c.total() >= 10000 ? "3" : "1", "rankName", c.total() >= 10000 ? "ゴールド" : "レギュラー",
                    "resultCode", "0"));
        }));
        api.put("card/history", p -> withAccount(p, a -> {
            int limit = num(p.get("limit"), 50), offset = num(p.get("offset"), 0);
            List<Map<String, Object>> all = a.card.history;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = all.size() - 1 - offset; i >= 0 && page.size() < limit; i--) page.add(all.get(i));
            return ok(map("count", page.size(), "errorMessage", "", "offset", offset, "records", page,
                    "resultCode", 0, "totalCount", all.size()));
        }));
        api.put("card/merge", p -> withAccount(p, a -> {
            String cardNo = str(p, "new_card_no"), pin = str(p, "new_pin_code");
            if (!plasticCardValid(cardNo, pin)) return fail("ERR_VW_014");
            if (mergedCards.containsKey(cardNo) || cardNo.equals(a.card.number)) return fail("ERR_VW_015");
            Card plastic = new Card(cardNo, pin, plasticBalance(cardNo));
            mergedCards.put(cardNo, plastic);
            a.card.basic += plastic.basic;
            record(a.card, "9807", "残高移行", plastic.basic, 0);
            return ok(null);
        }));
        api.put("user/genre_lists", p -> ok(List.of(map("id", 1, "name", "DIY・工具"), map("id", 2, "name", "園芸"),
                map("id", 3, "name", "ペット"), map("id", 4, "name", "インテリア"), map("id", 5, "name", "キッチン"))));
        api.put("user/profile", p -> withAccount(p, a -> {
            Map<String, Object> value = new LinkedHashMap<>(a.profile);
            value.put("id", Integer.parseInt(a.memberNumber.substring(a.memberNumber.length() - 6)));
            return ok(value);
        }));
        api.put("user/update", p -> withAccount(p, a -> {
            for (String key : List.of("last_name", "first_name", "last_name_kana", "first_name_kana", "birthday", "tel",
                    "zip", "prefecture", "city", "other")) {
                if (p.containsKey(key)) a.profile.put(key, str(p, key));
            }
            // the profile answers the birthday as a date-time, as the app reads it ("yyyy-MM-dd'T'HH:mm:ss")
            if (a.profile.get("birthday") instanceof String b && b.matches("\\d{4}-\\d{2}-\\d{2}")) a.profile.put("birthday", b + "T00:00:00");
            if (p.containsKey("gender")) a.profile.put("gender", num(p.get("gender"), 0));
            if (p.get("genre_ids") instanceof List<?> ids) {
                List<Integer> genres = new ArrayList<>();
                for (Object id : ids) genres.add(num(id, 0));
                a.profile.put("genre_ids", genres);
            }
            return ok(null);
        }));
        api.put("image/top", p -> ok(List.of(
                map("id", 1, "app_img_url", "https://" + API_HOST + "/img/top1.png", "jump_url", "https://www.example.com/campaign/1"),
                map("id", 2, "app_img_url", "https://" + API_HOST + "/img/top2.png", "jump_url", "https://www.example.com/campaign/2"))));
    }

    // ---------------------------------------------------------------------------------------------- state

    private Account newAccount(String email, String password, String cardNo, String pin) {
        Card card = cardNo != null ? new Card(cardNo, pin, plasticBalance(cardNo))
                : new Card(String.format("6%015d", ++serial), String.format("%06d", random.nextInt(1_000_000)), 0);
        if (cardNo != null) mergedCards.put(cardNo, card);
        Account account = new Account(email, password, String.format("M%09d", ++serial), card);
        accounts.put(email, account);
        return account;
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    private void mail(String to, String kind, String linkPath) {
        String code = String.format("%08d", random.nextInt(100_000_000));
        codes.put(kind + ":" + to, code);
        mails.add(new Mail(to, kind, code,
                "https://" + API_HOST + "/link/" + linkPath + "?auth_code=" + code + "&email=" + to));
    }

    private void sendSms(Account account) {
        account.smsCode = String.format("%06d", random.nextInt(1_000_000));
        sms.add(new Sms(account.phone, account.smsCode));
    }

    private void record(Card card, String reqClass, String exp, int deposit, int paid) {
        card.history.add(map("cardNo", card.number, "depositValue", deposit, "paidValue", paid,
                "balanceTotal", card.total(), "regDate", "20250101120000", "reqClass", reqClass, "reqClassExp", exp,
                "seqNo", String.valueOf(card.history.size() + 1), "shopId", "101", "shopName", "本店"));
    }

    /** A plastic card: 16 digits with a 6-digit PIN whose digits sum to the card's last digit (mod 10). */
    private static boolean plasticCardValid(String cardNo, String pin) {
        if (cardNo == null || pin == null || !cardNo.matches("\\d{16}") || !pin.matches("\\d{6}")) return false;
        int sum = 0;
        for (char c : pin.toCharArray()) sum += c - '0';
        return sum % 10 == cardNo.charAt(15) - '0';
    }

    private static int plasticBalance(String cardNo) {
        return (Integer.parseInt(cardNo.substring(12)) % 50 + 1) * 100;
    }

    private Object withAccount(Map<String, Object> p, Function<Account, Object> body) {
        Account account = tokens.get(String.valueOf(str(p, "token")));
        return account == null ? fail("ERR_VW_001") : body.apply(account);
    }

    static String str(Map<String, Object> p, String key) {
        return text(p.get(key));
    }

    /** A value as text, whole numbers without ".0" (Gson reads every JSON number as a Double). */
    static String text(Object value) {
        if (value instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return value == null ? null : String.valueOf(value);
    }

    static int num(Object value, int fallback) {
        if (value instanceof Number n) return n.intValue();
        try {
            return value == null ? fallback : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Map<String, Object> ok(Object value) {
        Map<String, Object> answer = map("result", true);
        if (value != null) answer.put("value", value);
        return answer;
    }

    private static Map<String, Object> fail(String code) {
        return map("result", false, "errorCode", code, "error", code);
    }
}
