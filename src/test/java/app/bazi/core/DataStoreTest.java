/*
 * Tests DataStore on the Robolectric application. Each test expects a store with no records and a
 * single group, id 1. Records are stored as comma-joined strings, keyed by their first field.
 * Notes and reviews are saved under a client id and date parts, where a save with empty text
 * deletes the entry. The tests check the sort order of both lists.
 */
package app.bazi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    private DataStore store;

    @Before
    public void open() {
        // init must come before getInstance, and it runs again for each test.
        DataStore.init(RuntimeEnvironment.getApplication());
        store = DataStore.getInstance();
    }

    @Test
    public void newStoreHasGroupOne() {
        List<GroupEntry> groups = store.getGroups();
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(0).getId());
    }

    @Test
    public void recordIsSavedUpdatedAndDeleted() {
        store.addRecord("1700000000000", "张三", "1990年05月17日 08:30", "庚午年四月廿三 辰时", 1, 1,
                "1990年05月17日 08:07", 39.9f, 116.4f, "北京", 1, "庚午辛巳庚辰庚辰", "2024-03-05");
        // The stored line has one field more than addRecord takes: a trailing "0" after the last
        // date.
        assertEquals("1700000000000,张三,1990年05月17日 08:30,庚午年四月廿三 辰时,1,1,1990年05月17日 08:07,"
                + "39.9,116.4,北京,1,庚午辛巳庚辰庚辰,2024-03-05,0", store.getUserRecords().get(0));

        store.updateRecord("1700000000000", "李四", "1990年05月17日 08:30", "庚午年四月廿三 辰时", 0, 0,
                "1990年05月17日 08:07", 39.9f, 116.4f, "北京", 1, "庚午辛巳庚辰庚辰", "2024-03-06");
        // updateRecord rewrites the line with the same first field instead of adding a second one.
        assertEquals(1, store.getRecords().size());
        String[] f = store.getRecord("1700000000000").split(",");
        assertEquals("李四", f[1]);
        assertEquals("0", f[4]);

        store.deleteUser("1700000000000");
        assertEquals(0, store.getRecords().size());
        assertNull(store.getRecord("1700000000000"));
    }

    @Test
    public void notesListInDateOrderAndEmptyTextDeletes() {
        store.saveNote("c1", 2024, 3, 5, "day");
        store.saveNote("c1", 2024, 0, 0, "year");
        store.saveNote("c1", 2023, 12, 0, "month");
        store.saveNote("c2", 2020, 0, 0, "other");
        List<Note> notes = store.listNotes("c1");
        // The three c1 notes come back ordered by year, then month, then day, with a 0 part
        // sorting first: (2023,12,0), then (2024,0,0), then (2024,3,5). The c2 note is not in this
        // list.
        assertEquals(3, notes.size());
        assertEquals("month", notes.get(0).getContent());
        assertEquals("year", notes.get(1).getContent());
        assertEquals("day", notes.get(2).getContent());

        // Empty text under the same key deletes the year note. listAllNotes still counts the c2
        // note: 2 + 1 = 3.
        store.saveNote("c1", 2024, 0, 0, "");
        assertEquals(2, store.listNotes("c1").size());
        assertEquals(3, store.listAllNotes().size());
    }

    @Test
    public void reviewsSortedAndEmptyTextDeletes() {
        store.saveReview("c1", 2, 2024, "丙寅", 1, "month");
        store.saveReview("c1", 2, 2024, "", 0, "year");
        store.saveReview("c1", -1, 0, "", 0, "natal");
        // These arguments match the first call except for the text, so the save replaces "month"
        // instead of adding an entry. That is why three reviews remain.
        store.saveReview("c1", 2, 2024, "丙寅", 1, "month again");
        List<ReviewEntry> reviews = store.getReviews("c1");
        assertEquals(3, reviews.size());
        // The -1 entry sorts first. Between the two with 2 and 2024, the one with an empty name
        // and 0 sorts before the one with 丙寅 and 1.
        assertEquals("natal", reviews.get(0).getContent());
        assertEquals("year", reviews.get(1).getContent());
        assertEquals("month again", reviews.get(2).getContent());
        assertEquals("丙寅", reviews.get(2).getMonthName());

        // Empty text deletes the matching review, leaving 2 of the 3.
        store.saveReview("c1", 2, 2024, "丙寅", 1, "");
        assertEquals(2, store.getAllReviews().size());
    }
}
