package app.bazi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP for JsonFetchTask and the login screens. Every call returns null on any failure and
 * throws nothing. When the system property "ykbz.server" is set (e.g. http://127.0.0.1:8080), each
 * URL's scheme://host[:port] is replaced by it, so the app reaches a server on this machine.
 */
public class HttpUtil {

    /** GET; the reply body as UTF-8 text. */
    public static String fetch(String url) {
        byte[] reply = request(url, null);
        return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
    }

    /** POST of the body as the form field data=; the reply body as UTF-8 text. */
    public static String fetch(String url, String body) {
        byte[] reply = request(url, body);
        return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
    }

    /** GET; the raw reply bytes (e.g. an image). */
    public static byte[] fetchBytes(String url) {
        return request(url, null);
    }

    private static byte[] request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target(url)).openConnection();
            // The connect timeout is 10 s and the read timeout 30 s. A timeout throws, and the
            // catch below turns it into null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (body != null) {
                // The whole body is percent-encoded as one field value, so commas, ampersands and
                // non-ASCII text reach the server intact.
                byte[] form = ("data=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form);
                out.close();
            }
            // This throws for an error status (400 and up), so those replies also come back as
            // null rather than as an error page.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure, so no connection is left open.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The URL to open: host replaced as the setting says, and characters that may not stand in a
     * URL (the callers append user text unencoded) percent-encoded as UTF-8.
     */
    static String target(String url) {
        String base = System.getProperty("ykbz.server");
        int host = url.indexOf("://");
        if (base != null && !base.isEmpty() && host >= 0) {
            int path = url.indexOf('/', host + 3);
            url = base + (path < 0 ? "" : url.substring(path));
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            // Java bytes are signed, so every UTF-8 byte of a non-ASCII character (0x80-0xFF) is
            // negative and is encoded here too. For example, "中" becomes %E4%B8%AD and a space
            // becomes %20.
            if (b <= ' ' || b == 0x7f) {
                sb.append(String.format("%%%02X", b & 0xff));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }
}
