/*
 * Tests JsonFetchTask against a StandInServer that is started fresh for each test, with its
 * address put in the ykbz.server system property. Each case goes through fetch(), which runs the
 * task the way the app does and records what reaches the listener. The cases cover the returned
 * code when the reply has a "ret" field, when it has none and when there is no reply at all. The
 * last case checks that query and body text arrive unchanged.
 */
package app.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JsonFetchTaskTest {

    private static final String API = "https://api.app-backend.example/api/srv/";
    private StandInServer server;
    private JSONObject result;
    private int code;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        // This is set before any task runs, and stopServer clears it so no later test sees it.
        System.setProperty("ykbz.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("ykbz.server");
        server.stop();
    }

    /** Runs the task as the app does; the listener's JSON lands in result, the code is returned. */
    private int fetch(String url, String extraKey) throws Exception {
        // These are reset so a listener call that never happens shows up as a null result and -1.
        result = null;
        code = -1;
        JsonFetchTask task = new JsonFetchTask();
        task.setListener((json, ret) -> { result = json; code = ret; });
        task.setExtraKey(extraKey);
        task.execute(url);
        // get() only waits for the background work. The listener runs on the main thread, so it is
        // called only after the looper is idled on the next line.
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return code;
    }

    @Test
    public void replyRetReachesListener() throws Exception {
        assertEquals(0, fetch(API + "getsign.php?session=&clientid=c", ""));
        assertEquals(0, result.getInt("ret"));
    }

    @Test
    public void replyWithoutRetCountsAsOne() throws Exception {
        // The wxtoken reply has no "ret" field, and the listener then gets 1.
        assertEquals(1, fetch(API + "wxtoken.php?code=x", ""));
        assertNotNull(result.getString("access_token"));
    }

    @Test
    public void noReplyCountsAsZero() throws Exception {
        // An unknown path gives no JSON: the listener still runs, with null and 0.
        assertEquals(0, fetch(API + "nosuchpath.php?session=s", ""));
        assertNull(result);
    }

    @Test
    public void queryAndBodyTextArriveIntact() throws Exception {
        // The app appends a nickname to the query unencoded, and posts texts holding &, = and +.
        assertEquals(1, fetch(API + "wxlogin.php?unionid=u1&openid=o1&nickname=张 三&headimgurl=h&clientid=c", ""));
        JSONObject login = result.getJSONArray("data").getJSONObject(0);
        assertEquals("张 三", login.getString("WeixinName"));
        // Later calls use the SessionKey that the login reply returned, so the note is saved for
        // that account.
        String q = "?session=" + login.getString("SessionKey") + "&clientid=c";
        // The extra key is sent as the request body. Its last field holds &, = and +, and the
        // syncall reply must give it back unchanged.
        assertEquals(1, fetch(API + "sync_note.php" + q, "1700000000000<,>2024<,>3<,>0<,>a&b=c+d 乙"));
        assertEquals(1, fetch(API + "syncall_note.php" + q, ""));
        assertEquals("a&b=c+d 乙", result.getJSONArray("data").getJSONObject(0).getString("note"));
    }
}
