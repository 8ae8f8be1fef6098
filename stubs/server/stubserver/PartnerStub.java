/*
 * Stand-in for the point-card partner part's servers (jp/co/valvilio/**, app/points, app/smsauth), part of
 * ApiStubServer: every host's path under /engine/ (app.partner-service.example, app.service.example and their
 * staging and 24x7 hosts), and the analytics collector (tracking.example, stg.tracking.example). Requests are
 * Volley form posts (JSON for the compatibility check); state in memory:
 *  - engine/token: grant types authorization_code (a code from partnerLoginCode()), password, refresh_token,
 *    client_credentials -> access and refresh tokens; engine/token_cancel, engine/token_validate ({"isValid"});
 *    errors are HTTP 400 {"error":"invalid_grant","error_description":...} (EngineException in the app);
 *  - IdInformation/GetEncryptedEasyId: the user's easy id; a request without a valid "Authorization: OAuth2 TOKEN"
 *    gets HTTP 401 {"error":"invalid_token",...};
 *  - PointPartner/OneTimeBarcode: a new one-time barcode number per call (valid 10 minutes), CompatibilityCheck,
 *    MailMagazinePermission (recorded), GetPoint (the user's balances), ListContent (banners, maintenance notice);
 *  - PointPartner/RequestSMSAuthCode, VerifySMSAuthCode, CheckSMSAuthStatus per device-id: the code "sent" is kept
 *    in the server's SMS list (sms(), GET BASE/_stub/sms) like the app's own; five wrong codes lock;
 *  - the analytics batches (body "cpkg_none=[...]") are kept: analytics(), GET BASE/_stub/analytics.
 */
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class PartnerStub {

    static final Set<String> TRACKING_HOSTS = Set.of("tracking.example", "stg.tracking.example");

    static final class PartnerUser {
        final String username;
        final String password;
        final String easyId;
        int fixedPoints;
        int temporaryPoints;
        int futurePoints;
        int limitedPoints;
        int cash;
        boolean mailMagazine;
        final List<String> barcodes = new ArrayList<>();

        PartnerUser(String username, String password, String easyId) {
            this.username = username;
            this.password = password;
            this.easyId = easyId;
        }
    }

    /** SMS authentication state of one device. */
    static final class SmsDevice {
        String phone;
        String code;
        boolean verified;
        int wrongCodes;
    }

    private final ApiStubServer owner;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, PartnerUser> users = new LinkedHashMap<>();
    private final Map<String, PartnerUser> codes = new LinkedHashMap<>();
    private final Map<String, PartnerUser> accessTokens = new LinkedHashMap<>();
    private final Map<String, PartnerUser> refreshTokens = new LinkedHashMap<>();
    private final Map<String, SmsDevice> devices = new LinkedHashMap<>();
    private final List<String> analytics = new ArrayList<>();
    private String maintenance;
    /** The partner key (RPCManager's) under which the banner content lists its banners. */
    private String partnerId = "storeapp";
    private long serial = 7000;

    PartnerStub(ApiStubServer owner) {
        this.owner = owner;
    }

    // ---------------------------------------------------------------------------------------------- state

    synchronized String addUser(String username, String password, int fixedPoints) {
        PartnerUser user = new PartnerUser(username, password, String.format("E%08d", ++serial));
        user.fixedPoints = fixedPoints;
        users.put(username, user);
        return user.easyId;
    }

    synchronized void setPoints(String username, int fixed, int temporary, int future, int limited, int cash) {
        PartnerUser user = users.get(username);
        user.fixedPoints = fixed;
        user.temporaryPoints = temporary;
        user.futurePoints = future;
        user.limitedPoints = limited;
        user.cash = cash;
    }

    /** The authorization code the login web page would hand the app after the user logs in. */
    synchronized String loginCode(String username) {
        if (!users.containsKey(username)) return null;
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, users.get(username));
        return code;
    }

    /** The maintenance notice of the banner content, or null for none. */
    synchronized void setMaintenance(String text) {
        maintenance = text;
    }

    synchronized void setPartnerId(String id) {
        partnerId = id;
    }

    synchronized List<String> analytics() {
        return new ArrayList<>(analytics);
    }

    synchronized List<String> barcodes(String username) {
        return new ArrayList<>(users.get(username).barcodes);
    }

    synchronized boolean mailMagazine(String username) {
        return users.get(username).mailMagazine;
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    /** Answers a request to the analytics collector: keeps the batch. */
    synchronized Object[] analytics(String body) {
        analytics.add(body.startsWith("cpkg_none=") ? body.substring(10) : body);
        return new Object[] {200, Map.of()};
    }

    /** Answers one request under /engine/ (rest without the leading slash); returns status and JSON body. */
    synchronized Object[] answer(String rest, String authorization, Map<String, Object> p) {
        switch (rest) {
            case "engine/token":
                return token(p);
            case "engine/gtoken":
                return error(400, "unsupported_grant_type", "global id is not served");
            case "engine/token_cancel":
                accessTokens.remove(ApiStubServer.str(p, "access_token"));
                return new Object[] {200, Map.of()};
            case "engine/token_validate":
                return new Object[] {200, map("isValid", accessTokens.containsKey(ApiStubServer.str(p, "access_token")))};
            case "engine/api/PointPartner/RequestSMSAuthCode/20181024":
            case "engine/api/PointPartner/VerifySMSAuthCode/20181024":
            case "engine/api/PointPartner/CheckSMSAuthStatus/20181024":
                return sms(rest, p);
            case "engine/api/PointPartner/ListContent/20180525":
                return banners(ApiStubServer.str(p, "content_id"));
            default:
                break;
        }
        String token = authorization == null ? null : authorization.replaceFirst("^OAuth2 ", "");
        PartnerUser user = token == null ? null : accessTokens.get(token);
        if (user == null) return error(401, "invalid_token", "The access token is missing or not valid");
        switch (rest) {
            case "engine/api/IdInformation/GetEncryptedEasyId/20140617":
                return new Object[] {200, map("easyId", user.easyId)};
            case "engine/api/PointPartner/OneTimeBarcode/20170515": {
                StringBuilder number = new StringBuilder("9");
                while (number.length() < 16) number.append(random.nextInt(10));
                user.barcodes.add(number.toString());
                long now = System.currentTimeMillis();
                return new Object[] {200, map("result_status", map("value", "SUCCESS"), "result_detail", map("value", ""),
                        "barcode_no", number.toString(), "issue_at", iso(now), "should_renew_after", iso(now + 600_000L),
                        "is_point_usable", 1)};
            }
            case "engine/api/PointPartner/CompatibilityCheck/20150525":
                return new Object[] {200, map("result_status", "SUCCESS", "result_detail", "",
                        "landscape", List.of(map("compatible", "2", "message", "")),
                        "portrait", List.of(map("compatible", "2", "message", "")))};
            case "engine/api/PointPartner/MailMagazinePermission/20140701":
                user.mailMagazine = ApiStubServer.str(p, "mail_magazine_info_list") != null;
                return new Object[] {200, map("result_status", map("value", "SUCCESS"), "result_detail", map("value", ""))};
            case "engine/api/PointPartner/GetPoint/20170515":
                return new Object[] {200, map("fixedPoint", user.fixedPoints, "temporaryPoint", user.temporaryPoints,
                        "futurePoint", user.futurePoints, "limitedPoint", user.limitedPoints, "cash", user.cash)};
            default:
                return new Object[] {404, Map.of()};
        }
    }

    private Object[] token(Map<String, Object> p) {
        String grant = String.valueOf(ApiStubServer.str(p, "grant_type"));
        if (ApiStubServer.str(p, "client_id") == null || ApiStubServer.str(p, "client_secret") == null) {
            return error(400, "invalid_client", "client_id and client_secret are required");
        }
        PartnerUser user;
        switch (grant) {
            case "authorization_code":
                user = codes.remove(String.valueOf(ApiStubServer.str(p, "code")));
                break;
            case "password": {
                PartnerUser known = users.get(String.valueOf(ApiStubServer.str(p, "username")));
                user = known != null && known.password.equals(ApiStubServer.str(p, "password")) ? known : null;
                break;
            }
            case "refresh_token":
                user = refreshTokens.remove(String.valueOf(ApiStubServer.str(p, "refresh_token")));
                break;
            case "client_credentials":
                return new Object[] {200, tokens(null, p)};
            default:
                return error(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
        }
        return user == null ? error(400, "invalid_grant", "The grant is not valid") : new Object[] {200, tokens(user, p)};
    }

    private Map<String, Object> tokens(PartnerUser user, Map<String, Object> p) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        if (user != null) {
            accessTokens.put(access, user);
            refreshTokens.put(refresh, user);
        }
        String scope = ApiStubServer.str(p, "scope");
        // The response gives the access token an expires_in of 3600 seconds, but this stub never
        // expires it: accessTokens keeps a token until engine/token_cancel removes it. In OAuth
        // 2.0, expires_in is the token's lifetime in seconds, so an OAuth 2.0 server stops
        // accepting the token once that time has passed.
        return map("access_token", access, "refresh_token", refresh, "token_type", "BEARER", "expires_in", 3600,
                "scope", scope == null ? "" : scope, "is_first_time", false);
    }

    private Object[] sms(String rest, Map<String, Object> p) {
        String deviceId = ApiStubServer.str(p, "device-id");
        if (deviceId == null || ApiStubServer.str(p, "app-id") == null) {
            return smsAnswer("INPUT_ERROR", null, 0);
        }
        SmsDevice device = devices.computeIfAbsent(deviceId, id -> new SmsDevice());
        if (device.wrongCodes >= 5) return smsAnswer("SUCCESS", "LOCKED", 0);
        if (rest.contains("RequestSMSAuthCode")) {
            if (device.verified) return smsAnswer("SUCCESS", "AUTHENTICATED", 0);
            String phone = ApiStubServer.str(p, "tel_no");
            if (phone == null || !phone.matches("0\\d{9,10}")) return smsAnswer("SUCCESS", "INVALID_PHONE_NUMBER", 0);
            device.phone = phone;
            device.code = String.format("%06d", random.nextInt(1_000_000));
            owner.sentSms(phone, device.code);
            return smsAnswer("SUCCESS", "NEED_VERIFICATION", 0);
        }
        if (rest.contains("VerifySMSAuthCode")) {
            if (device.verified) return smsAnswer("SUCCESS", "AUTHENTICATED", 0);
            if (device.code == null) return smsAnswer("SUCCESS", "NEED_AUTHENTICATION", 0);
            if (!device.code.equals(ApiStubServer.str(p, "code"))) {
                device.wrongCodes++;
                return device.wrongCodes >= 5 ? smsAnswer("SUCCESS", "LOCKED", 0)
                        : smsAnswer("SUCCESS", "WRONG_CODE", 5 - device.wrongCodes);
            }
            device.verified = true;
            device.code = null;
            return smsAnswer("SUCCESS", "VERIFIED", 0);
        }
        return smsAnswer("SUCCESS", device.verified ? "AUTHENTICATED"
                : device.code != null ? "NEED_VERIFICATION" : "NEED_AUTHENTICATION", 0);
    }

    private static Object[] smsAnswer(String resultStatus, String authStatus, int lockCountdown) {
        Map<String, Object> answer = map("result_status", map("value", resultStatus), "result_detail", map("value", ""),
                "auth_status", authStatus == null ? "" : authStatus, "lock_countdown", lockCountdown,
                "lock_type", "LOCKED".equals(authStatus) ? "ACCOUNT_LOCK" : "");
        return new Object[] {200, answer};
    }

    private Object[] banners(String contentId) {
        String id = contentId == null ? "psdk_banner" : contentId;
        long now = System.currentTimeMillis();
        Map<String, Object> content = map("banners", map("top", map("image", "https://pointcard.partner-service.example/banner/top.png",
                        "start_datetime", iso(now - 86_400_000L), "end_datetime", iso(now + 30 * 86_400_000L),
                        "link", "https://pointcard.partner-service.example/campaign/")),
                "maintenance", maintenance == null ? null : map("text", maintenance, "start_datetime", iso(now - 3_600_000L),
                        "end_datetime", iso(now + 3_600_000L), "link", "https://pointcard.partner-service.example/info/"),
                "partners", map(partnerId, List.of("top")));
        return new Object[] {200, map("status", 0, "content_data", map(id, map("json", owner.json(content))))};
    }

    private static Object[] error(int status, String error, String description) {
        return new Object[] {status, map("error", error, "error_description", description)};
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return format.format(new Date(millis));
    }

    private static Map<String, Object> map(Object... pairs) {
        return ApiStubServer.map(pairs);
    }
}
