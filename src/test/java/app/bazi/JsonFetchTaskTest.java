package app.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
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
        System.setProperty("ykbz.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("ykbz.server");
        server.stop();
    }

    /** Runs the task as the app does; the listener's JSON lands in result, the code is returned. */
    private int fetch(String url, String extraKey) throws Exception {
        result = null;
        code = -1;
        JsonFetchTask task = new JsonFetchTask();
        task.setListener((json, ret) -> { result = json; code = ret; });
        task.setExtraKey(extraKey);
        task.execute(url);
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
        assertEquals(1, fetch("https://api.weixin.qq.com/sns/oauth2/access_token?appid=a&secret=s&code=x"
                + "&grant_type=authorization_code", ""));
        assertNotNull(result.getString("access_token"));
    }

    @Test
    public void noReplyCountsAsZero() throws Exception {
        assertEquals(0, fetch(API + "nosuchpath.php?session=s", ""));
        assertNull(result);
    }

    @Test
    public void syncRoundTripStoresListsAndDeletes() throws Exception {
        // Nickname and texts go out unencoded / as POST bodies and must come back intact.
        assertEquals(1, fetch(API + "wxlogin.php?unionid=u1&openid=o1&nickname=张 三&headimgurl=h&clientid=c", ""));
        JSONObject login = result.getJSONArray("data").getJSONObject(0);
        assertEquals("张 三", login.getString("WeixinName"));
        String q = "?session=" + login.getString("SessionKey") + "&clientid=c";
        assertEquals(0, fetch(API + "sync_note.php?session=&clientid=c", "1<,>2024<,>0<,>0<,>x"));

        String rec = "1700000000000,李四,2000年01月02日 03:04,己卯年丙子月 寅时,1,0,2000年01月02日 03:04,0,0,未知,1,己卯丙子庚午戊寅,2024-03-05";
        assertEquals(1, fetch(API + "sync.php" + q, rec + "|1700000000001,王五"));
        assertEquals(1, fetch(API + "sync_note.php" + q,
                "1700000000000<,>2024<,>3<,>0<,>旧|1700000000000<,>2024<,>3<,>0<,>a&b=c+d 乙|1700000000001<,>2023<,>0<,>0<,>n"));
        assertEquals(1, fetch(API + "sync_review.php" + q, "1700000000000<,>2<,>2024<,>丙寅<,>1<,>好"));

        assertEquals(1, fetch(API + "syncall.php" + q, ""));
        JSONArray records = result.getJSONArray("data");
        assertEquals(2, records.length());
        assertEquals(rec, records.getJSONObject(0).getString("info"));
        assertEquals("0", records.getJSONObject(0).getString("isTop"));
        assertEquals(1, fetch(API + "syncall_note.php" + q, ""));
        JSONArray notes = result.getJSONArray("data");
        assertEquals(2, notes.length());
        assertEquals(3, notes.getJSONObject(0).getInt("_month"));
        assertEquals("a&b=c+d 乙", notes.getJSONObject(0).getString("note"));
        assertEquals(1, fetch(API + "syncall_review.php" + q, ""));
        assertEquals("丙寅", result.getJSONArray("data").getJSONObject(0).getString("_liuyue"));

        fetch(API + "sync_del.php" + q, "1700000000000");
        fetch(API + "sync_delete_note.php" + q + "&userid=1700000000001&year=2023&month=0&day=0", "");
        assertEquals(1, fetch(API + "syncall.php" + q, ""));
        assertEquals("1700000000001", result.getJSONArray("data").getJSONObject(0).getString("ID"));
        assertEquals(1, result.getJSONArray("data").length());
        fetch(API + "syncall_note.php" + q, "");
        assertEquals(0, result.getJSONArray("data").length());
        fetch(API + "syncall_review.php" + q, "");
        assertEquals(0, result.getJSONArray("data").length());
    }
}
