/*
 * Runs an HTTP server on a loopback port that answers the app's backend paths and two WeChat
 * sign-in steps from accounts held in memory, routing each request through handle and reply on the
 * path alone. Tests start it on port 0, set ykbz.server to url() and stop it afterwards.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend (the /api/srv/NAME.php paths under the app's placeholder hosts) and
 * for WeChat's sign-in API, neither of which can be had here: wxtoken.php is the backend's exchange
 * of the sign-in code (it holds the app secret and answers with WeChat's access_token reply), and
 * /sns/userinfo answers as for an app with no open platform account, so without a unionid. It
 * routes on the path alone and keeps every account's data in memory: groups, records, notes,
 * reviews, profile, points and sign-ins, plus the feedback and the SMS codes it "sent". The paths
 * sendcode.php, login.php, wxtoken.php, wxlogin.php and getsysmsg.php are invented for the login
 * and start screens; nothing in the app's first commit names them. A session that is empty or
 * unknown gets {"ret":0} on every path that needs an account. getsysmsg.php answers one fixed
 * message (ID "1", Msg "欢迎使用八字排盘。", WXKF "ykbz_service", the WeChat service id), and
 * /avatar/NAME.png, the headimgurl of /sns/userinfo, serves one plain 64x64 PNG as the WeChat picture.
 * Run: java -cp target/test-classes stubs.StandInServer [port]   (loopback only, default 8080)
 */
public class StandInServer {

    private static final String FAIL = "{\"ret\":0}";
    private static final String OK = "{\"ret\":1}";
    private static final String NEVER = "1970-01-01 00:00:00";
    private static final Set<String> ACCOUNT_PATHS = Set.of("sync.php", "sync_del.php", "sync_group.php",
            "syncall.php", "syncall_note.php", "syncall_review.php", "sync_note.php", "sync_review.php",
            "sync_delete_note.php", "sync_delete_review.php", "getinfo.php", "updateinfo.php", "getsign.php",
            "getjifen.php", "signin.php");
    private static final String[] PROFILE_KEYS = {"info_name", "info_sex", "info_date", "info_job", "info_xuapi",
            "info_old", "info_phone", "info_qq", "info_email", "info_sign"};
    private static byte[] avatar;

    private final HttpServer http;
    private volatile boolean verbose;
    private final Random random = new SecureRandom();
    private int nextUserId = 10001;
    private final Map<String, Account> bySession = new HashMap<>();
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, Account> byUnionId = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final String sysMsgId = "1";
    private final String sysMsg = "欢迎使用八字排盘。";
    private final String wxkf = "ykbz_service";

    private static class Account {
        String userId;
        String session;
        String mobile = "";
        String weixinName = "";
        String weixinIcon = "";
        String[] profile = {"", "", "", "", "", "", "", "", "", ""};
        int jifen;
        int signIns;
        int newTask1;
        String lastSignIn = NEVER;
        Map<String, String> groups = new LinkedHashMap<>();
        Map<String, String[]> records = new LinkedHashMap<>();  // id -> {line, isTop}
        Map<String, Object[]> notes = new LinkedHashMap<>();    // {chartId, year, month, day, text}
        Map<String, Object[]> reviews = new LinkedHashMap<>();  // {chartId, dayun, liunian, liuyue, index, text}
    }

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on a loopback port (0 = any free one). */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer server = new StandInServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.verbose = true;
        System.out.println("StandInServer listening on " + server.url());
    }

    /** The last code "sent" to that mobile (stands in for the user's phone). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The stored feedback, each "mobile:text". */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            body = form(body).getOrDefault("data", "");
        }
        log(ex.getRequestMethod() + " " + path + " clientid=" + query.get("clientid"));
        int status = 200;
        byte[] out;
        if (path.startsWith("/avatar/")) {
            out = avatar();
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String reply;
            try {
                reply = reply(path, query, body);
            } catch (RuntimeException e) {
                reply = FAIL;
            }
            if (reply == null) {
                status = 404;
                reply = FAIL;
            }
            out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The JSON reply, or null for a path this server does not serve. */
    private String reply(String path, Map<String, String> q, String body) {
        if (path.equals("/api/srv/wxtoken.php")) {
            String code = q.getOrDefault("code", "");
            if (code.isEmpty()) {
                return json("errcode", 40029, "errmsg", "invalid code");
            }
            // A code can be exchanged here any number of times, each time for a new token, while
            // WeChat accepts a sign-in code only once.
            String token = UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(token, code);
            // WeChat's own code exchange also returns refresh_token and scope, which this reply
            // leaves out. The token kept in wxTokens never expires here, although WeChat stops
            // honouring it after expires_in seconds.
            return json("access_token", token, "expires_in", 7200, "openid", "oWx" + wxUser(code));
        }
        if (path.equals("/sns/userinfo")) {
            String code = wxTokens.get(q.getOrDefault("access_token", ""));
            if (code == null || !("oWx" + wxUser(code)).equals(q.get("openid"))) {
                return json("errcode", 40014, "errmsg", "invalid access_token");
            }
            String openid = "oWx" + wxUser(code);
            // WeChat's userinfo reply also carries sex, province, city, country and privilege;
            // this one gives only openid, nickname and headimgurl. The picture link points back at
            // this server rather than at WeChat's image host.
            return json("openid", openid, "nickname", "微信用户" + wxUser(code),
                    "headimgurl", url() + "/avatar/" + openid + ".png");
        }
        if (!path.startsWith("/api/srv/")) {
            return null;
        }
        String name = path.substring("/api/srv/".length());
        switch (name) {
            case "sendcode.php": {
                String mobile = q.getOrDefault("mobile", "");
                if (mobile.isEmpty()) {
                    return FAIL;
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                log("SMS code for " + mobile + ": " + code);
                return OK;
            }
            case "login.php": {
                String mobile = q.getOrDefault("mobile", "");
                String code = q.getOrDefault("code", "");
                if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
                    return FAIL;
                }
                smsCodes.remove(mobile);
                Account a = byMobile.computeIfAbsent(mobile, m -> newAccount());
                a.mobile = mobile;
                return ok(json("UserID", a.userId, "SessionKey", a.session, "Mobile", a.mobile));
            }
            case "wxlogin.php": {
                // The account is keyed on the unionid, or on the openid where WeChat gives none.
                String unionid = q.getOrDefault("unionid", "");
                if (unionid.isEmpty()) {
                    unionid = q.getOrDefault("openid", "");
                }
                if (unionid.isEmpty()) {
                    return FAIL;
                }
                Account a = byUnionId.computeIfAbsent(unionid, u -> newAccount());
                a.weixinName = q.getOrDefault("nickname", "");
                a.weixinIcon = q.getOrDefault("headimgurl", "");
                return ok(json("UserID", a.userId, "SessionKey", a.session, "WeixinName", a.weixinName,
                        "WeixinIcon", a.weixinIcon));
            }
            case "getsysmsg.php":
                return ok(json("ID", sysMsgId, "Msg", sysMsg, "WXKF", wxkf));
            case "feeback.php":
                feedback.add(q.getOrDefault("mobile", "") + ":" + body);
                return OK;
        }
        if (!ACCOUNT_PATHS.contains(name)) {
            return null;
        }
        Account a = bySession.get(q.getOrDefault("session", ""));
        if (a == null) {
            return FAIL;
        }
        List<String> data = new ArrayList<>();
        switch (name) {
            case "sync.php":
                putRecords(a, body);
                return OK;
            case "syncall.php":
                putRecords(a, body);
                for (Map.Entry<String, String[]> r : a.records.entrySet()) {
                    data.add(json("ID", r.getKey(), "info", r.getValue()[0], "isTop", r.getValue()[1]));
                }
                return ok(data.toArray(new String[0]));
            case "sync_del.php":
                for (String id : body.split(",")) {
                    String chartId = id.trim();
                    a.records.remove(chartId);
                    a.notes.values().removeIf(n -> n[0].equals(chartId));
                    a.reviews.values().removeIf(r -> r[0].equals(chartId));
                }
                return OK;
            case "sync_group.php":
                for (String line : lines(body)) {
                    String[] f = line.split(",", 2);
                    a.groups.put(f[0].trim(), f[1]);
                }
                for (Map.Entry<String, String> g : a.groups.entrySet()) {
                    data.add(json("GroupID", g.getKey(), "Title", g.getValue()));
                }
                return ok(data.toArray(new String[0]));
            case "sync_note.php":
                putNotes(a, body);
                return OK;
            case "syncall_note.php":
                putNotes(a, body);
                for (Object[] n : a.notes.values()) {
                    data.add(json("UserID", n[0], "_year", n[1], "_month", n[2], "_day", n[3], "note", n[4]));
                }
                return ok(data.toArray(new String[0]));
            case "sync_delete_note.php":
                a.notes.remove(key(q.get("userid"), num(q.get("year")), num(q.get("month")), num(q.get("day"))));
                return OK;
            case "sync_review.php":
                putReviews(a, body);
                return OK;
            case "syncall_review.php":
                putReviews(a, body);
                for (Object[] r : a.reviews.values()) {
                    data.add(json("UserID", r[0], "_dayun", r[1], "_liunian", r[2], "_liuyue", r[3],
                            "_liuyueindex", r[4], "note", r[5]));
                }
                return ok(data.toArray(new String[0]));
            case "sync_delete_review.php":
                a.reviews.remove(key(q.get("userid"), num(q.get("dayun")), num(q.get("liunian")),
                        num(q.get("liuyueindex"))));
                return OK;
            case "getinfo.php": {
                Object[] kv = new Object[20];
                for (int i = 0; i < 10; i++) {
                    kv[2 * i] = PROFILE_KEYS[i];
                    kv[2 * i + 1] = a.profile[i];
                }
                return ok(json(kv));
            }
            case "updateinfo.php": {
                String[] f = body.split("<,>", 10);
                if (f.length != 10) {
                    return FAIL;
                }
                a.profile = f;
                // New-user task 1: a profile with every field filled in (20 points, once).
                if (a.newTask1 == 0 && !List.of(f).contains("")) {
                    a.newTask1 = 1;
                    a.jifen += 20;
                }
                return OK;
            }
            case "getsign.php":
                return ok(json("info_sign", a.profile[9]));
            case "getjifen.php":
                return ok(json("JiFen", "" + a.jifen, "TotalSignInCount", a.signIns, "LastSignIn", a.lastSignIn,
                        "LastShare", NEVER, "NewTask1", a.newTask1, "NewTask2", 0, "info_sex", a.profile[1]));
            default: // signin.php: once a day, 10 points
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                if (!a.lastSignIn.startsWith(now.substring(0, 10))) {
                    a.jifen += 10;
                    a.signIns++;
                    a.lastSignIn = now;
                }
                return ok(json("JiFen", "" + a.jifen, "TotalSignInCount", a.signIns));
        }
    }

    private Account newAccount() {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.session = UUID.randomUUID().toString().replace("-", "");
        bySession.put(a.session, a);
        return a;
    }

    /** Record lines "id,name,...": upsert by id, keeping a record's isTop. */
    private static void putRecords(Account a, String body) {
        for (String line : lines(body)) {
            String id = line.split(",", 2)[0];
            String[] old = a.records.get(id);
            a.records.put(id, new String[] {line, old == null ? "0" : old[1]});
        }
    }

    /** Note lines "chartId<,>year<,>month<,>day<,>text": upsert; an empty text deletes. */
    private static void putNotes(Account a, String body) {
        for (String line : lines(body)) {
            String[] f = line.split("<,>", 5);
            Object[] n = {f[0], num(f[1]), num(f[2]), num(f[3]), f[4]};
            String key = key(n[0], n[1], n[2], n[3]);
            if (f[4].isEmpty()) {
                a.notes.remove(key);
            } else {
                a.notes.put(key, n);
            }
        }
    }

    /** Review lines "chartId<,>dayun<,>liunian<,>liuyue<,>liuyueIndex<,>text": upsert; an empty text deletes. */
    private static void putReviews(Account a, String body) {
        for (String line : lines(body)) {
            String[] f = line.split("<,>", 6);
            Object[] r = {f[0], num(f[1]), num(f[2]), f[3], num(f[4]), f[5]};
            String key = key(r[0], r[1], r[2], r[4]);
            if (f[5].isEmpty()) {
                a.reviews.remove(key);
            } else {
                a.reviews.put(key, r);
            }
        }
    }

    private static List<String> lines(String body) {
        List<String> lines = new ArrayList<>();
        for (String line : body.split("\\|")) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static Integer num(String s) {
        return Integer.parseInt(s.trim());
    }

    private static String key(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p).append('\n');
        }
        return sb.toString();
    }

    /** A stable WeChat identity for a sign-in code: the same code is the same WeChat user. */
    private static String wxUser(String code) {
        return Integer.toHexString(code.hashCode());
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** {"ret":1,"data":[objects...]} */
    private static String ok(String... objects) {
        return "{\"ret\":1,\"data\":[" + String.join(",", objects) + "]}";
    }

    /** A JSON object of key/value pairs: strings quoted, numbers as they are. */
    private static String json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",");
            quote(sb, (String) kv[i]).append(':');
            if (kv[i + 1] instanceof String) {
                quote(sb, (String) kv[i + 1]);
            } else {
                sb.append(kv[i + 1]);
            }
        }
        return sb.append('}').toString();
    }

    private static StringBuilder quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < ' ') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"');
    }

    /** The WeChat avatar: a 64x64 PNG of one colour. */
    private static byte[] avatar() throws IOException {
        if (avatar == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                img.setRGB(i % 64, i / 64, 0x4CAF50);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            avatar = png.toByteArray();
        }
        return avatar;
    }

    private void log(String line) {
        if (verbose) {
            System.out.println("StandInServer: " + line);
        }
    }
}
