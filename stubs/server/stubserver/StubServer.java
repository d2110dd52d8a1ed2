/*
 * Stand-in for the app's servers. Every host the app names points here through stubs/server/hosts;
 * this one server answers them all, over HTTPS on 127.0.0.1:443 (key stubs/server/stub.jks) and
 * HTTP on 127.0.0.1:80. It dispatches on host and path, keeps its data in memory, seeded from
 * stubs/server/seed.json, changes it on writes and answers from it in the JSON shape the app's
 * parsers read. The start path is served here; each further part of the app's servers is an Area of
 * its own in this package, with its own seed file. Unknown paths answer 404. The SMS sign-in is a plain stand-in: the code is made and
 * kept here, and a test reads it with smsCode(), as a user reads the SMS.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final File DIR = new File("stubs/server");
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One part of the app's servers: it keeps its own data and answers the urls it knows. */
    interface Area {
        /** Puts this part's seed data back. */
        void reset() throws IOException, JSONException;

        /**
         * The answer to a request for host + path, or null when this part does not serve it: a
         * JSONObject or JSONArray is sent as JSON, a String as an HTML page, a byte[] as a PNG image
         * (as a video segment when the path ends in .ts).
         */
        Object answer(String url, Map<String, String> params) throws JSONException;
    }

    /** The parts beyond the start path; the first that knows a url answers it. */
    private static final Area[] AREAS = {
            new VideoArea(),
            new PhoneArea(),
            new PointArea(), new TipArea(),
            new CardArea(),
            new NoticeArea(),
            new CallArea(),
    };

    private static boolean started;
    /** The servers this copy of the class started. */
    private static HttpServer[] servers;

    private static JSONObject version;
    private static JSONArray countries;
    private static JSONArray banners;
    /** Members by phone number (digits only). */
    static final Map<String, JSONObject> members = new LinkedHashMap<>();
    /** SMS codes sent and not yet used, by phone number (digits only). */
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** Phone numbers (digits only) that passed the SMS check. */
    private static final Set<String> verified = new HashSet<>();
    private static int lastBcardCode;
    private static int lastMemberKey;

    private StubServer() {
    }

    /**
     * Starts the server with the seed data; later calls do nothing while this copy of the class
     * is the one serving.
     */
    public static synchronized void start() {
        if (started && System.getProperties().get(StubServer.class.getName()) == servers) {
            return;
        }
        try {
            reset();
            ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "StubServer");
                    t.setDaemon(true);
                    return t;
                }
            });
            HttpHandler handler = new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            };

            KeyStore keyStore = KeyStore.getInstance("JKS");
            InputStream in = new FileInputStream(new File(DIR, "stub.jks"));
            try {
                keyStore.load(in, PASSWORD);
            } finally {
                in.close();
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(keyStore, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(keys.getKeyManagers(), null, null);

            // A test class in another Robolectric sandbox loads this class anew: the server that an
            // earlier sandbox started holds the ports, so it stops and this one serves.
            Object earlier = System.getProperties().get(StubServer.class.getName());
            if (earlier instanceof HttpServer[]) {
                for (HttpServer server : (HttpServer[]) earlier) {
                    server.stop(0);
                }
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.setExecutor(executor);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", handler);
            http.setExecutor(executor);
            https.start();
            http.start();
            servers = new HttpServer[] {https, http};
            System.getProperties().put(StubServer.class.getName(), servers);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /** Puts the seed data back and forgets the SMS codes and verified phones. */
    public static synchronized void reset() {
        try {
            JSONObject seed = new JSONObject(new String(
                    Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8));
            version = seed.getJSONObject("version");
            countries = seed.getJSONArray("countries");
            banners = seed.getJSONArray("banners");
            members.clear();
            lastMemberKey = 0;
            JSONArray list = seed.getJSONArray("members");
            for (int i = 0; i < list.length(); i++) {
                JSONObject member = list.getJSONObject(i);
                members.put(digits(member.getString("memhp")), member);
                lastMemberKey = Math.max(lastMemberKey, member.getInt("memberkey"));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad seed data", e);
        }
        smsCodes.clear();
        verified.clear();
        lastBcardCode = 0;
        try {
            for (Area area : AREAS) {
                area.reset();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad seed data", e);
        }
    }

    /** A seed file of stubs/server, read as JSON. */
    static JSONObject seed(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8));
    }

    // ---- for tests: what the server holds, and changes to it ----

    /** The SMS code last sent to this phone number and not yet used, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(digits(phone));
    }

    /** A copy of the member with this phone number, or null. */
    public static synchronized JSONObject member(String phone) {
        JSONObject member = members.get(digits(phone));
        return member == null ? null : copy(member);
    }

    /** Sets one field of a member, as an earlier sign-in or push left it. */
    public static synchronized void setMemberField(String phone, String name, Object value) {
        try {
            members.get(digits(phone)).put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void setVersion(String latest, String recently, int update) {
        try {
            version = new JSONObject().put("version", latest).put("recently", recently).put("update", update);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void clearBanners() {
        banners = new JSONArray();
    }

    public static synchronized void addBanner(String category, String imgURL, String linkURL, String click) {
        try {
            banners.put(new JSONObject().put("category", category).put("imgURL", imgURL)
                    .put("linkURL", linkURL).put("click", click));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- serving ----

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            Object answer;
            synchronized (StubServer.class) {
                answer = answer(host + path, params);
            }
            if (answer == null) {
                send(exchange, 404, "{\"success\":0,\"message\":\"not found\"}");
            } else if (answer instanceof byte[]) {
                send(exchange, 200, path.endsWith(".ts") ? "video/mp2t" : "image/png", (byte[]) answer);
            } else if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, answer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "{\"success\":0,\"message\":\"server error\"}");
        } finally {
            exchange.close();
        }
    }

    /** The answer to one request, or null for an unknown host and path. Called under the lock. */
    private static Object answer(String url, Map<String, String> p) throws JSONException {
        switch (url) {
            // WebService.VERSION_CHECK -> VersionTask
            case "member.appserver.example/version/new_ver_check_global.php":
                return copy(version);
            // WebService.MAIN_BANNER -> BannerTask
            case "member.appserver.example/version/moim_banner_v1.0.php":
                return new JSONObject().put("success", 1).put("banner", new JSONArray(banners.toString()));
            // WebService.GET_COUNTRY -> CountryTask
            case "member.service.example/sms/get_country.php":
                return new JSONObject().put("success", 1).put("list", new JSONArray(countries.toString()));
            // WebService.NEW_SMS_VERIFY: makes a code and "sends" it to the phone
            case "member.service.example/sms/auth_sms_send.php": {
                String phone = digits(p.get("AUTHPN"));
                if (phone.isEmpty()) {
                    return success(0);
                }
                smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
                return success(1);
            }
            // WebService.NEW_SMS_VERIFY_CHECK: the code is used up on a match
            case "member.service.example/sms/auth_sms_check.php": {
                String phone = digits(p.get("AUTHPN"));
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(p.get("AUTHCODE"))) {
                    return success(0);
                }
                smsCodes.remove(phone);
                verified.add(phone);
                return success(1);
            }
            // WebService.LOGIN_USER_PHONE_NUMBER: a verified phone signs in and binds this device
            case "accounts.service.example/member/login_user_global.php": {
                String phone = digits(p.get("phone_number"));
                if (!verified.contains(phone)) {
                    return success(-1);
                }
                JSONObject member = members.get(phone);
                if (member == null) {
                    return success(0);
                }
                member.put("device_id", value(p, "deviceID"));
                return copy(member).put("success", 1);
            }
            // WebService.JOIN_MOIM_MEMBER (InitUserInfoActivity): a verified phone with no member yet
            // joins under the name given and is bound to this device; it signs in from then on
            case "accounts.service.example/member/join_member_global.php": {
                String phone = digits(p.get("phone_number"));
                String name = value(p, "name").trim();
                if (!verified.contains(phone) || members.containsKey(phone) || name.isEmpty()) {
                    return success(0);
                }
                String key = String.valueOf(++lastMemberKey);
                int split = Math.max(0, phone.length() - 4);
                JSONObject member = new JSONObject().put("spec_id", "S" + key).put("memname", name).put("pwd", "")
                        .put("memhp", phone).put("memph1", phone.substring(0, Math.min(3, split)))
                        .put("memph2", phone.substring(Math.min(3, split), split)).put("memph3", phone.substring(split))
                        .put("s_image", "").put("mememail", "").put("device_id", value(p, "deviceID"))
                        .put("memberkey", key).put("spec_admin", "0").put("cashback_code", "").put("user_kct_number", "")
                        .put("contents", "").put("bcard_code", "").put("owner_member_chk", "0").put("badge", 0);
                members.put(phone, member);
                return copy(member).put("success", 1);
            }
            // WebService.CHECK_USER_DEVICE (POST): is this phone bound to this device?
            case "member.appserver.example/version/check_current_device_v1.0.php": {
                JSONObject member = members.get(digits(p.get("phone")));
                String device = value(p, "device_id");
                boolean bound = member != null && !device.isEmpty() && device.equals(member.optString("device_id"));
                return success(bound ? 1 : 0);
            }
            // WebService.SET_BADGE_INIT
            case "member.appserver.example/version/moim_push_badgecountupdate_v1.0.php": {
                JSONObject member = memberBySpecId(p.get("spec_id"));
                if (member == null) {
                    return success(0);
                }
                member.put("badge", 0);
                return success(1);
            }
            // WebService.BCARD_CODE_INSERT -> BCardCodeTask: the member's card code, made on first call
            case "member.cardapp.example/member/join_bcard_member.php": {
                JSONObject member = memberBySpecId(p.get("spec_id"));
                if (member == null) {
                    return success(0);
                }
                if (member.optString("bcard_code").isEmpty()) {
                    member.put("bcard_code", String.format("BC%06d", ++lastBcardCode));
                }
                return success(1).put("bcard_code", member.getString("bcard_code"));
            }
            default:
                for (Area area : AREAS) {
                    Object answer = area.answer(url, p);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    static JSONObject memberBySpecId(String specId) {
        for (JSONObject member : members.values()) {
            if (member.optString("spec_id").equals(specId)) {
                return member;
            }
        }
        return null;
    }

    static JSONObject success(int success) throws JSONException {
        return new JSONObject().put("success", success);
    }

    static String value(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** Phone numbers are matched on their digits alone, so "010-1234-5678" is "01012345678". */
    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
