package app.bazi.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of saved charts (records), groups, notes and reviews, in one SQLite database.
 * A record is kept as its comma-separated line, fields 0-12 in the order addRecord takes them,
 * with its isTop flag ("1" pinned) beside it. Each record, note and review carries a synced flag
 * that the upload calls set.
 */
public class DataStore extends SQLiteOpenHelper {

    /**
     * There is one store per application context. It is null until init has run.
     */
    private static DataStore instance;
    private final Context context;

    private DataStore(Context context) {
        // Schema version 1. onCreate runs only when no database file exists yet.
        super(context, "ykbz.db", null, 1);
        this.context = context;
    }

    /**
     * Opens the store on the application context of the given context. A store opened on another
     * context is closed and replaced.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Identity comparison: any context of the same application reuses the open store.
        if (instance != null && instance.context == app) {
            return;
        }
        if (instance != null) {
            instance.close();
        }
        instance = new DataStore(app);
    }

    public static DataStore getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // istop is "1" or "0" as text. synced is 0 or 1.
        db.execSQL("CREATE TABLE records (id TEXT PRIMARY KEY, info TEXT, istop TEXT, synced INTEGER)");
        db.execSQL("CREATE TABLE chartgroups (id INTEGER PRIMARY KEY, title TEXT)");
        db.execSQL("CREATE TABLE notes (chartid TEXT, year INTEGER, month INTEGER, day INTEGER, content TEXT,"
                + " synced INTEGER, PRIMARY KEY (chartid, year, month, day))");
        db.execSQL("CREATE TABLE reviews (chartid TEXT, dayun INTEGER, liunian INTEGER, liuyue TEXT,"
                + " liuyueindex INTEGER, content TEXT, synced INTEGER, PRIMARY KEY (chartid, dayun, liunian, liuyueindex))");
        // Group 1 exists from the start. It is the only group created without addGroup.
        db.execSQL("INSERT INTO chartgroups (id, title) VALUES (?, ?)", new Object[]{1, "默认分组"});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void exec(String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
    }

    /**
     * Returns the first column of every row, as text.
     */
    private List<String> lines(String sql, String... args) {
        List<String> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        return list;
    }

    // ---- records ----

    private static String line(String id, String name, String date, String lunar, int sex, int useSunTime,
                               String sunTime, float lat, float lng, String city, int groupId, String saju,
                               String timestamp) {
        // Fields are joined without escaping, so no value may contain a comma, or readers
        // splitting the line see extra fields. Floats print as Float.toString gives them, e.g.
        // "39.9".
        return id + "," + name + "," + date + "," + lunar + "," + sex + "," + useSunTime + "," + sunTime + ","
                + lat + "," + lng + "," + city + "," + groupId + "," + saju + "," + timestamp;
    }

    public void addRecord(String id, String name, String date, String lunar, int sex, int useSunTime,
                          String sunTime, float lat, float lng, String city, int groupId, String saju,
                          String timestamp) {
        // A new record is unpinned and unsynced. An id that already exists violates the primary
        // key, and execSQL throws.
        exec("INSERT INTO records (id, info, istop, synced) VALUES (?, ?, '0', 0)", id,
                line(id, name, date, lunar, sex, useSunTime, sunTime, lat, lng, city, groupId, saju, timestamp));
    }

    /** Overwrites the record with this id, keeping its isTop flag. */
    public void updateRecord(String id, String name, String date, String lunar, int sex, int useSunTime,
                             String sunTime, float lat, float lng, String city, int groupId, String saju,
                             String timestamp) {
        // synced is cleared so that the next upload sends the edit. When no row has this id,
        // nothing changes.
        exec("UPDATE records SET info = ?, synced = 0 WHERE id = ?",
                line(id, name, date, lunar, sex, useSunTime, sunTime, lat, lng, city, groupId, saju, timestamp), id);
    }

    /** The record's line (fields 0-12), or null when there is none. */
    public String getRecord(String id) {
        List<String> list = lines("SELECT info FROM records WHERE id = ?", id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every record's line (fields 0-12), in the order they were saved. */
    public List<String> getRecords() {
        return lines("SELECT info FROM records ORDER BY rowid");
    }

    /** Every record's line with the isTop flag appended as field 13. */
    public List<String> getUserRecords() {
        // SQLite's || operator appends ",1" or ",0" to the line.
        return lines("SELECT info || ',' || istop FROM records ORDER BY rowid");
    }

    /** The lines to upload for one record: its own line. */
    public List<String> getSyncLines(String id) {
        // The list holds one line, or none when the id is unknown.
        return lines("SELECT info FROM records WHERE id = ?", id);
    }

    public void markSynced(String id) {
        exec("UPDATE records SET synced = 1 WHERE id = ?", id);
    }

    /** Deletes the record and its notes and reviews. */
    public void deleteUser(String id) {
        exec("DELETE FROM records WHERE id = ?", id);
        exec("DELETE FROM notes WHERE chartid = ?", id);
        exec("DELETE FROM reviews WHERE chartid = ?", id);
    }

    /** Every record's line, for the upload at login. */
    public List<String> getTopics() {
        return getRecords();
    }

    /** Stores a record from the server: info is its line, isTop its pinned flag. */
    public void saveTopic(String id, String info, String isTop) {
        // REPLACE swaps the whole row, so a local edit not yet uploaded is overwritten. The row
        // counts as synced.
        exec("INSERT OR REPLACE INTO records (id, info, istop, synced) VALUES (?, ?, ?, 1)", id, info, isTop);
    }

    public void finishTopicSync() {
        // Marks every record, not only the ones just sent.
        exec("UPDATE records SET synced = 1");
    }

    /** Marks everything unsynced, so that all local data belongs to the account now logged in. */
    public void onUserLogin() {
        exec("UPDATE records SET synced = 0");
        exec("UPDATE notes SET synced = 0");
        exec("UPDATE reviews SET synced = 0");
    }

    // ---- groups ----

    public List<GroupEntry> getGroups() {
        List<GroupEntry> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, title FROM chartgroups ORDER BY id", null);
        while (c.moveToNext()) {
            GroupEntry g = new GroupEntry();
            g.setId(c.getInt(0));
            g.setName(c.getString(1));
            list.add(g);
        }
        c.close();
        return list;
    }

    public void addGroup(String groupId, String title) {
        // The id must be decimal digits, or parseInt throws NumberFormatException. An existing id
        // keeps its row and takes the new title.
        exec("INSERT OR REPLACE INTO chartgroups (id, title) VALUES (?, ?)", Integer.parseInt(groupId), title);
    }

    // ---- notes ----

    /** Saves the note of a chart for that year/month/day (0 for none); empty text deletes it. */
    public void saveNote(String chartId, int year, int month, int day, String content) {
        // content must not be null. Notes are keyed by chart, year, month and day, so one slot
        // holds at most one note.
        if (content.equals("")) {
            exec("DELETE FROM notes WHERE chartid = ? AND year = ? AND month = ? AND day = ?",
                    chartId, year, month, day);
        } else {
            exec("INSERT OR REPLACE INTO notes (chartid, year, month, day, content, synced) VALUES (?, ?, ?, ?, ?, 0)",
                    chartId, year, month, day, content);
        }
    }

    private List<Note> notes(String where, String... args) {
        List<Note> list = new ArrayList<>();
        // where must be empty or start with a space. Its ? marks are bound to args in order.
        Cursor c = getReadableDatabase().rawQuery("SELECT chartid, year, month, day, content FROM notes" + where
                + " ORDER BY chartid, year, month, day", args);
        while (c.moveToNext()) {
            list.add(new Note(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4)));
        }
        c.close();
        return list;
    }

    /** One chart's notes in date order. */
    public List<Note> listNotes(String chartId) {
        return notes(" WHERE chartid = ?", chartId);
    }

    public List<Note> listAllNotes() {
        return notes("");
    }

    public void finishNoteSync() {
        exec("UPDATE notes SET synced = 1");
    }

    // ---- reviews ----

    /** Saves a review keyed by chart, dayun, liunian and liuyueIndex; empty text deletes it. */
    public void saveReview(String chartId, int dayun, int liunian, String liuyueName, int liuyueIndex, String text) {
        if (text.equals("")) {
            // liuyueName is not part of the key, so deletion ignores it.
            exec("DELETE FROM reviews WHERE chartid = ? AND dayun = ? AND liunian = ? AND liuyueindex = ?",
                    chartId, dayun, liunian, liuyueIndex);
        } else {
            // A review with the same key replaces the old one, together with its liuyueName.
            exec("INSERT OR REPLACE INTO reviews (chartid, dayun, liunian, liuyue, liuyueindex, content, synced)"
                    + " VALUES (?, ?, ?, ?, ?, ?, 0)", chartId, dayun, liunian, liuyueName, liuyueIndex, text);
        }
    }

    private List<ReviewEntry> reviews(String where, String... args) {
        List<ReviewEntry> list = new ArrayList<>();
        // Rows are sorted by chartid and then by the key fields.
        Cursor c = getReadableDatabase().rawQuery("SELECT chartid, dayun, liunian, liuyue, liuyueindex, content FROM reviews"
                + where + " ORDER BY chartid, dayun, liunian, liuyueindex", args);
        while (c.moveToNext()) {
            list.add(new ReviewEntry(c.getString(0), c.getInt(1), c.getInt(2), c.getString(3), c.getInt(4), c.getString(5)));
        }
        c.close();
        return list;
    }

    /** One chart's reviews, sorted by dayun, liunian and liuyueIndex. */
    public List<ReviewEntry> getReviews(String chartId) {
        return reviews(" WHERE chartid = ?", chartId);
    }

    public List<ReviewEntry> getAllReviews() {
        return reviews("");
    }

    public void finishReviewSync() {
        exec("UPDATE reviews SET synced = 1");
    }
}
