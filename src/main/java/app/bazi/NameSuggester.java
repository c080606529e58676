/*
 * Finds entries in a built-in JSON table that match an eight-element bazi array plus the tian and
 * di strings, and sorts their names into five lists. loadRecords parses the table once into the
 * shared static records array and three lookup maps: record ids by each number in a record's main
 * field, record ids by each key of its data object, and record by id. suggestNames calls that
 * loader when any of those fields is null. It then builds a map from numeric keys to strings cut
 * from its inputs and intersects the two id maps for each key/value pair. It filters the hits by
 * the record's sex, tags and data values. isYang supplies the value for the sex filter, and
 * removeDuplicates collapses each output list before it is returned.
 */
package app.bazi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取名建议类
 *
 */
public class NameSuggester {

    /**
     * Holds the parsed table and stays set after the first parse; loadRecords does work only while
     * this is null.
     */
    static public JSONArray records = null;
    /**
     * Maps each integer in a record's comma-separated main field to the ids of every record
     * listing it, in table order; for example 15 gathers ids 49, 50, 52, 53, 57, 58, 65, 72, 80,
     * 81, 132 and 134.
     */
    static public Map<Integer, List<Integer>> idsByMain;
    /**
     * Maps each key of a record's data object to the ids of the records holding that key; a key
     * shared by many records collects all of them, as 甲 does for ids 1 to 4 and 7 to 16.
     */
    static public Map<String, List<Integer>> idsByDataKey;
    /**
     * Lookup from numeric id back to the parsed record object, filled in the same pass as the two
     * index maps.
     */
    static public Map<Integer, JSONObject> recordsById;

    /**
     * 是否属阳
     * @param gan 天干
     * @return int 阳1 阴0
     */
    static public int isYang(String gan) {
        // The lookup map is rebuilt on every call; any string outside the eleven listed
        // characters, including a two-character string or null, yields 0.
        Map<String, Integer> yang = new HashMap<String, Integer>();

        yang.put("甲", 1);
        yang.put("丙", 1);
        yang.put("戊", 1);
        yang.put("庚", 1);
        yang.put("壬", 1);
        yang.put("寅", 1);
        yang.put("午", 1);
        yang.put("辰", 1);
        yang.put("申", 1);
        yang.put("子", 1);
        yang.put("戌", 1);

        if (yang.containsKey(gan)) {
            return 1;
        } else {
            return 0;
        }
    } // end of isYang


    /**
     * 去除重复
     * @param stringList stringList
     * @return list
     */
    static public List<String> removeDuplicates(List<String> stringList) {
        // Copies into a HashSet and refills the same list, so the caller's list changes in place
        // and its order becomes the set's iteration order, not insertion order; the returned
        // object is the list that was passed in.
        HashSet set = new HashSet(stringList);
        stringList.clear();
        stringList.addAll(set);
        return stringList;
    }


    /**
     * 取名前建议输出名字
     * @param bazi bazi
     * @param sex   sex
     * @param tian  tian
     * @param di    di
     * @return List List
     */
    static public List<List<String>> suggestNames(String[] bazi, int sex, String tian, String di) {

        //read records
        if (records == null || idsByMain == null || idsByDataKey == null || recordsById == null) {
            // Lazy load: any null cache triggers loadRecords, which itself rebuilds only while
            // records is null.
            loadRecords();
        }

        // Filled at the end with exactly five lists in the fixed order gui_ren, lu_shen, jin_yu,
        // xue_tang, cai_guan; the position in this outer list is the only thing that tells them
        // apart.
        List<List<String>> nameLists = new ArrayList<List<String>>();

        // One bucket per switch group below; a name can be added several times, from several keys
        // or records, before removeDuplicates runs.
        List<String> gui_ren = new ArrayList<String>();
        List<String> jin_yu = new ArrayList<String>();
        List<String> lu_shen = new ArrayList<String>();
        List<String> cai_guan = new ArrayList<String>();
        List<String> xue_tang = new ArrayList<String>();

        //index：1-4 取 bazi 偶数位，7-10 取奇数位，13-16 取相邻两位
        Map<Integer, String> index = new HashMap<Integer, String>();
        // Keys 5 and 11 exist only for a non-empty di, which must be non-null: 5 takes its first
        // character and 11 the rest, so a one-character di maps 11 to an empty string, which no
        // data key in the table equals.
        if (!di.equals("")) {
            index.put(5, di.substring(0, 1));
            index.put(11, di.substring(1));
        }
        // bazi needs at least eight elements or the indexing throws; each pair key joins two
        // neighbours, e.g. bazi[4]=庚 and bazi[5]=辰 give key 15 the value 庚辰.
        index.put(13, bazi[0] + bazi[1]);
        index.put(14, bazi[2] + bazi[3]);
        index.put(15, bazi[4] + bazi[5]);
        index.put(16, bazi[6] + bazi[7]);

        index.put(1, bazi[0]);
        index.put(2, bazi[2]);
        index.put(3, bazi[4]);
        index.put(4, bazi[6]);

        index.put(7, bazi[1]);
        index.put(8, bazi[3]);
        index.put(9, bazi[5]);
        index.put(10, bazi[7]);

        //先判断性别和阴阳合不合
        int dayYang = isYang(bazi[4]);
        // Trace: sex 1 with a day element in the isYang set gives 1, and sex 1 otherwise gives 2;
        // any other sex value flips the test, so sex 0 with a day element outside the set gives 1
        // and inside it gives 2.
        int maleFemale = ((sex == 1)? (dayYang == 1) : (dayYang == 0))?1 : 2;

        // tian must have at least two characters; key 17 takes everything from the third character
        // on, and it finds records only if that value equals a whole data key of a main-17 record
        // (ids 129, 135, 136, 139 and 143 use single-character keys).
        index.put(17, tian.substring(2));
        // Key 18 joins the four even-position elements in order, bazi[0], bazi[2], bazi[4],
        // bazi[6].
        index.put(18, bazi[0] + bazi[2] + bazi[4] + bazi[6]);

        //进行数据匹配
        int i, j;
        // HashMap iteration order decides the order in which names are appended, but
        // removeDuplicates reorders each bucket at the end anyway.
        for (Map.Entry<Integer, String> entry : index.entrySet()) {
            Integer entryKey = entry.getKey();
            String entryVal = entry.getValue();

            // mainIds holds the ids whose main lists this key, and dataList holds the ids whose
            // data object has this exact value as a key; either is null when nothing matches, and
            // then dbids stays empty.
            List<Integer> mainIds = idsByMain.get(entryKey);
            List<Integer> dataList = idsByDataKey.get(entryVal);

            // Created fresh for each index entry, so the same record can be processed again under
            // another key, which is one source of repeated names.
            List<Integer> dbids = new ArrayList<Integer>();

            if (mainIds != null && dataList != null) {
                //取交集
                for (i = 0; i < mainIds.size(); i++) {
                    for (j = 0; j < dataList.size(); j++) {
                        // Unboxed subtraction compares the ids by value, and the contains check
                        // keeps each id once. Example: key 15 with value 庚辰 crosses the main-15
                        // ids with the ids holding a 庚辰 key (50, 58, 131 to 134), leaving 50, 58,
                        // 132 and 134.
                        if ((mainIds.get(i) - dataList.get(j)) == 0) {
                            if (!dbids.contains(mainIds.get(i))) {
                                dbids.add(mainIds.get(i));
                            }
                        }
                    }
                }
            }

            for (Integer id : dbids) {
                // Every id in dbids came from the index maps built beside recordsById, so this
                // lookup finds a record.
                JSONObject record = recordsById.get(id);
                try {
                    // getJSONObject throws JSONException when data is absent or not an object, and
                    // that ends the work on this record.
                    JSONObject data = record.getJSONObject("data");
                    List<Integer> others = new ArrayList<Integer>();
                    List<Integer> main = new ArrayList<Integer>();
                    // tags and main are split on commas and parsed to integers; a non-numeric
                    // piece throws NumberFormatException, which the JSONException handler below
                    // does not catch, so it propagates out of suggestNames.
                    String[] stringOthers = record.getString("tags").split(",");
                    String[] stringMain = record.getString("main").split(",");
                    for (i = 0; i < stringOthers.length; i++) {
                        others.add(Integer.parseInt(stringOthers[i]));
                    }
                    for (i = 0; i < stringMain.length; i++) {
                        main.add(Integer.parseInt(stringMain[i]));
                    }

                    // sex is stored as a string and parsed here; the same NumberFormatException
                    // rule applies to it.
                    int recordSex = Integer.parseInt(record.getString("sex"));
                    // Sex 0 accepts any caller. In the table only ids 37 and 38 carry 1 and 2, and
                    // since maleFemale is always 1 or 2, exactly one of those two passes per call.
                    if (recordSex == 0 || recordSex == maleFemale) {
                        // Second pass over every index key: the outer pair picked the record and
                        // the data key entryVal, while each inner key k tests whether the record's
                        // value under entryVal fits the input string stored at position k.
                        for (Map.Entry<Integer, String> e : index.entrySet()) {
                            Integer k = e.getKey();
                            // 键不存在时抛出 JSONException
                            data.get(entryVal);
                            // k qualifies when the record lists it in tags, or when tags holds 0
                            // and main holds k; a record with tags 0, such as id 58, can therefore
                            // fire only on its own main key.
                            if (others.contains(k) || (others.contains(0) && main.contains(k))) {
                                // An empty data value passes for every qualifying k; otherwise the
                                // inner value must occur inside the data value. Example: record 58
                                // under 庚辰 has an empty value and main 15, so k 15 adds its name
                                // to jin_yu. Record 132 holds 申 under 庚辰 and tags 8, so it adds to
                                // lu_shen when bazi[3], the value under key 8, occurs within 申.
                                if (data != null && (data.getString(entryVal).equals("")
                                        || data.getString(entryVal).indexOf(e.getValue()) > -1)) {
                                    // Inputs map three to a bucket, except that only 5 and 11 feed
                                    // cai_guan; keys 17 and 18 match no case, so a qualifying
                                    // inner key of either adds no name.
                                    switch (k) {
                                        case 1:
                                        case 7:
                                        case 13:
                                            gui_ren.add(record.getString("name"));
                                            break;
                                        case 2:
                                        case 8:
                                        case 14:
                                            lu_shen.add(record.getString("name"));
                                            break;
                                        case 3:
                                        case 9:
                                        case 15:
                                            jin_yu.add(record.getString("name"));
                                            break;
                                        case 4:
                                        case 10:
                                        case 16:
                                            xue_tang.add(record.getString("name"));
                                            break;
                                        case 5:
                                        case 11:
                                            cai_guan.add(record.getString("name"));
                                            break;
                                    } // end of switch
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error for one record is printed, and the loop moves on to the next
                    // id; names already added from that record stay in the buckets.
                    e.printStackTrace();
                }
            }
        }

        //adapt list
        removeDuplicates(gui_ren);
        // Each bucket is de-duplicated in place before it is added, so repeated hits from several
        // keys or records collapse to one name each.
        nameLists.add(gui_ren);

        removeDuplicates(lu_shen);
        nameLists.add(lu_shen);

        removeDuplicates(jin_yu);
        nameLists.add(jin_yu);

        removeDuplicates(xue_tang);
        nameLists.add(xue_tang);

        // cai_guan is filled only through keys 5 and 11, so it comes back empty whenever di was
        // empty.
        removeDuplicates(cai_guan);
        nameLists.add(cai_guan);

        // An input with no matches still returns five lists, each of them empty.
        return nameLists;
    }


    /**
     * Parses the embedded table and builds the three static indexes in one pass; when records is
     * already set it does nothing, and the maps keep whatever they currently hold.
     */
    static public void loadRecords() {

        // Each entry carries a string id, a name, a comma-separated main list, a comma-separated
        // tags list, a sex string of 0, 1 or 2, and a data object whose values are strings, some
        // of them empty; the ids are unique but not contiguous.
        String jsonData = "[{\"id\":\"1\",\"name\":\"天乙贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"丑\",\"乙\":\"子\",\"丙\":\"亥\",\"丁\":\"亥\",\"戊\":\"丑\",\"己\":\"子\",\"庚\":\"丑\",\"辛\":\"午\",\"壬\":\"巳\",\"癸\":\"巳\"}}," +
                "{\"id\":\"2\",\"name\":\"天乙贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"未\",\"乙\":\"申\",\"丙\":\"酉\",\"丁\":\"酉\",\"戊\":\"未\",\"己\":\"申\",\"庚\":\"未\",\"辛\":\"寅\",\"壬\":\"卯\",\"癸\":\"卯\"}}," +
                "{\"id\":\"3\",\"name\":\"太极贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"子\",\"乙\":\"子\",\"丙\":\"卯\",\"丁\":\"卯\",\"戊\":\"辰\",\"己\":\"辰\",\"庚\":\"寅\",\"辛\":\"寅\",\"壬\":\"巳\",\"癸\":\"巳\"}}," +
                "{\"id\":\"4\",\"name\":\"太极贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"午\",\"乙\":\"午\",\"丙\":\"酉\",\"丁\":\"酉\",\"戊\":\"丑\",\"己\":\"丑\",\"庚\":\"亥\",\"辛\":\"亥\",\"壬\":\"申\",\"癸\":\"申\"}}," +
                "{\"id\":\"5\",\"name\":\"太极贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"戊\":\"戌\",\"己\":\"戌\"}}," +
                "{\"id\":\"6\",\"name\":\"太极贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"戊\":\"未\",\"己\":\"未\"}}," +
                "{\"id\":\"7\",\"name\":\"文昌贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"巳\",\"乙\":\"午\",\"丙\":\"申\",\"丁\":\"酉\",\"戊\":\"申\",\"己\":\"酉\",\"庚\":\"亥\",\"辛\":\"子\",\"壬\":\"寅\",\"癸\":\"卯\"}}," +
                "{\"id\":\"8\",\"name\":\"国印\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"戌\",\"乙\":\"亥\",\"丙\":\"丑\",\"丁\":\"寅\",\"戊\":\"丑\",\"己\":\"寅\",\"庚\":\"辰\",\"辛\":\"巳\",\"壬\":\"未\",\"癸\":\"申\"}}," +
                "{\"id\":\"9\",\"name\":\"金舆\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"辰\",\"乙\":\"巳\",\"丙\":\"未\",\"丁\":\"申\",\"戊\":\"未\",\"己\":\"申\",\"庚\":\"戌\",\"辛\":\"亥\",\"壬\":\"丑\",\"癸\":\"寅\"}}," +
                "{\"id\":\"10\",\"name\":\"学堂\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"己\",\"乙\":\"己\",\"丙\":\"丙\",\"丁\":\"丙\",\"戊\":\"戊\",\"己\":\"戊\",\"庚\":\"辛\",\"辛\":\"辛\",\"壬\":\"甲\",\"癸\":\"甲\"}}," +
                "{\"id\":\"11\",\"name\":\"词馆\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"亥\",\"乙\":\"亥\",\"丙\":\"寅\",\"丁\":\"寅\",\"戊\":\"申\",\"己\":\"申\",\"庚\":\"巳\",\"辛\":\"巳\",\"壬\":\"申\",\"癸\":\"申\"}}," +
                "{\"id\":\"12\",\"name\":\"禄神\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"寅\",\"乙\":\"卯\",\"丙\":\"巳\",\"丁\":\"午\",\"戊\":\"巳\",\"己\":\"午\",\"庚\":\"申\",\"辛\":\"酉\",\"壬\":\"亥\",\"癸\":\"子\"}}," +
                "{\"id\":\"13\",\"name\":\"羊刃\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"卯\",\"乙\":\"寅\",\"丙\":\"午\",\"丁\":\"巳\",\"戊\":\"午\",\"己\":\"巳\",\"庚\":\"酉\",\"辛\":\"申\",\"壬\":\"子\",\"癸\":\"亥\"}}," +
                "{\"id\":\"14\",\"name\":\"飞刃\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"酉\",\"乙\":\"申\",\"丙\":\"子\",\"丁\":\"丑\",\"戊\":\"子\",\"己\":\"丑\",\"庚\":\"卯\",\"辛\":\"辰\",\"壬\":\"午\",\"癸\":\"未\"}}," +
                "{\"id\":\"15\",\"name\":\"流霞\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"酉\",\"乙\":\"戌\",\"丙\":\"未\",\"丁\":\"申\",\"戊\":\"巳\",\"己\":\"午\",\"庚\":\"辰\",\"辛\":\"卯\",\"壬\":\"亥\",\"癸\":\"寅\"}}," +
                "{\"id\":\"16\",\"name\":\"红艳煞\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"午\",\"乙\":\"午\",\"丙\":\"寅\",\"丁\":\"未\",\"戊\":\"辰\",\"己\":\"辰\",\"庚\":\"戌\",\"辛\":\"酉\",\"壬\":\"子\",\"癸\":\"申\"}}," +
                "{\"id\":\"17\",\"name\":\"驿马\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"寅\",\"丑\":\"亥\",\"寅\":\"申\",\"卯\":\"巳\",\"辰\":\"寅\",\"巳\":\"亥\",\"午\":\"申\",\"未\":\"巳\",\"申\":\"寅\",\"酉\":\"亥\",\"戌\":\"申\",\"亥\":\"巳\"}}," +
                "{\"id\":\"18\",\"name\":\"驿马\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"寅\",\"丑\":\"亥\",\"寅\":\"申\",\"卯\":\"巳\",\"辰\":\"寅\",\"巳\":\"亥\",\"午\":\"申\",\"未\":\"巳\",\"申\":\"寅\",\"酉\":\"亥\",\"戌\":\"申\",\"亥\":\"巳\"}}," +
                "{\"id\":\"19\",\"name\":\"将星\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"子\",\"丑\":\"酉\",\"寅\":\"午\",\"卯\":\"卯\",\"辰\":\"子\",\"巳\":\"酉\",\"午\":\"午\",\"未\":\"卯\",\"申\":\"子\",\"酉\":\"酉\",\"戌\":\"午\",\"亥\":\"卯\"}}," +
                "{\"id\":\"20\",\"name\":\"将星\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"子\",\"丑\":\"酉\",\"寅\":\"午\",\"卯\":\"卯\",\"辰\":\"子\",\"巳\":\"酉\",\"午\":\"午\",\"未\":\"卯\",\"申\":\"子\",\"酉\":\"酉\",\"戌\":\"午\",\"亥\":\"卯\"}}," +
                "{\"id\":\"21\",\"name\":\"华盖\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"辰\",\"丑\":\"丑\",\"寅\":\"戌\",\"卯\":\"未\",\"辰\":\"辰\",\"巳\":\"丑\",\"午\":\"戌\",\"未\":\"未\",\"申\":\"辰\",\"酉\":\"丑\",\"戌\":\"戌\",\"亥\":\"未\"}}," +
                "{\"id\":\"22\",\"name\":\"华盖\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"辰\",\"丑\":\"丑\",\"寅\":\"戌\",\"卯\":\"未\",\"辰\":\"辰\",\"巳\":\"丑\",\"午\":\"戌\",\"未\":\"未\",\"申\":\"辰\",\"酉\":\"丑\",\"戌\":\"戌\",\"亥\":\"未\"}}," +
                "{\"id\":\"23\",\"name\":\"劫煞\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"巳\",\"丑\":\"寅\",\"寅\":\"亥\",\"卯\":\"申\",\"辰\":\"巳\",\"巳\":\"寅\",\"午\":\"亥\",\"未\":\"申\",\"申\":\"巳\",\"酉\":\"寅\",\"戌\":\"亥\",\"亥\":\"申\"}}," +
                "{\"id\":\"24\",\"name\":\"劫煞\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"巳\",\"丑\":\"寅\",\"寅\":\"亥\",\"卯\":\"申\",\"辰\":\"巳\",\"巳\":\"寅\",\"午\":\"亥\",\"未\":\"申\",\"申\":\"巳\",\"酉\":\"寅\",\"戌\":\"亥\",\"亥\":\"申\"}}," +
                "{\"id\":\"25\",\"name\":\"亡神\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"亥\",\"丑\":\"申\",\"寅\":\"巳\",\"卯\":\"寅\",\"辰\":\"亥\",\"巳\":\"申\",\"午\":\"巳\",\"未\":\"寅\",\"申\":\"亥\",\"酉\":\"申\",\"戌\":\"巳\",\"亥\":\"寅\"}}," +
                "{\"id\":\"26\",\"name\":\"亡神\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"亥\",\"丑\":\"申\",\"寅\":\"巳\",\"卯\":\"寅\",\"辰\":\"亥\",\"巳\":\"申\",\"午\":\"巳\",\"未\":\"寅\",\"申\":\"亥\",\"酉\":\"申\",\"戌\":\"巳\",\"亥\":\"寅\"}}," +
                "{\"id\":\"27\",\"name\":\"天罗地网\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"辰\":\"巳\",\"巳\":\"辰\",\"戌\":\"亥\",\"亥\":\"戌\"}}," +
                "{\"id\":\"28\",\"name\":\"天罗地网\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"辰\":\"巳\",\"巳\":\"辰\",\"戌\":\"亥\",\"亥\":\"戌\"}}," +
                "{\"id\":\"29\",\"name\":\"桃花\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"酉\",\"丑\":\"午\",\"寅\":\"卯\",\"卯\":\"子\",\"辰\":\"酉\",\"巳\":\"午\",\"午\":\"卯\",\"未\":\"子\",\"申\":\"酉\",\"酉\":\"午\",\"戌\":\"卯\",\"亥\":\"子\"}}," +
                "{\"id\":\"30\",\"name\":\"桃花\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"酉\",\"丑\":\"午\",\"寅\":\"卯\",\"卯\":\"子\",\"辰\":\"酉\",\"巳\":\"午\",\"午\":\"卯\",\"未\":\"子\",\"申\":\"酉\",\"酉\":\"午\",\"戌\":\"卯\",\"亥\":\"子\"}}," +
                "{\"id\":\"31\",\"name\":\"灾煞\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"午\",\"丑\":\"卯\",\"寅\":\"子\",\"卯\":\"酉\",\"辰\":\"午\",\"巳\":\"卯\",\"午\":\"子\",\"未\":\"酉\",\"申\":\"午\",\"酉\":\"卯\",\"戌\":\"子\",\"亥\":\"酉\"}}," +
                "{\"id\":\"32\",\"name\":\"孤辰\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"寅\",\"丑\":\"寅\",\"寅\":\"巳\",\"卯\":\"巳\",\"辰\":\"巳\",\"巳\":\"申\",\"午\":\"申\",\"未\":\"申\",\"申\":\"亥\",\"酉\":\"亥\",\"戌\":\"亥\",\"亥\":\"寅\"}}," +
                "{\"id\":\"33\",\"name\":\"寡宿\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"戌\",\"丑\":\"戌\",\"寅\":\"丑\",\"卯\":\"丑\",\"辰\":\"丑\",\"巳\":\"辰\",\"午\":\"辰\",\"未\":\"辰\",\"申\":\"未\",\"酉\":\"未\",\"戌\":\"未\",\"亥\":\"戌\"}}," +
                "{\"id\":\"34\",\"name\":\"勾绞煞\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"卯\",\"丑\":\"辰\",\"寅\":\"巳\",\"卯\":\"午\",\"辰\":\"未\",\"巳\":\"申\",\"午\":\"酉\",\"未\":\"戌\",\"申\":\"亥\",\"酉\":\"子\",\"戌\":\"丑\",\"亥\":\"寅\"}}," +
                "{\"id\":\"35\",\"name\":\"天喜\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"酉\",\"丑\":\"申\",\"寅\":\"未\",\"卯\":\"午\",\"辰\":\"巳\",\"巳\":\"辰\",\"午\":\"卯\",\"未\":\"寅\",\"申\":\"丑\",\"酉\":\"子\",\"戌\":\"亥\",\"亥\":\"戌\"}}," +
                "{\"id\":\"36\",\"name\":\"红鸾\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"卯\",\"丑\":\"寅\",\"寅\":\"丑\",\"卯\":\"子\",\"辰\":\"亥\",\"巳\":\"戌\",\"午\":\"酉\",\"未\":\"申\",\"申\":\"未\",\"酉\":\"午\",\"戌\":\"巳\",\"亥\":\"辰\"}}," +
                "{\"id\":\"37\",\"name\":\"元辰\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"1\",\"data\":{\"子\":\"未\",\"丑\":\"申\",\"寅\":\"酉\",\"卯\":\"戌\",\"辰\":\"亥\",\"巳\":\"子\",\"午\":\"丑\",\"未\":\"寅\",\"申\":\"卯\",\"酉\":\"辰\",\"戌\":\"巳\",\"亥\":\"午\"}}," +
                "{\"id\":\"38\",\"name\":\"元辰\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"2\",\"data\":{\"子\":\"巳\",\"丑\":\"午\",\"寅\":\"未\",\"卯\":\"申\",\"辰\":\"酉\",\"巳\":\"戌\",\"午\":\"亥\",\"未\":\"子\",\"申\":\"丑\",\"酉\":\"寅\",\"戌\":\"卯\",\"亥\":\"辰\"}}," +
                "{\"id\":\"39\",\"name\":\"披麻\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"酉\",\"丑\":\"戌\",\"寅\":\"亥\",\"卯\":\"子\",\"辰\":\"丑\",\"巳\":\"寅\",\"午\":\"卯\",\"未\":\"辰\",\"申\":\"巳\",\"酉\":\"午\",\"戌\":\"未\",\"亥\":\"申\"}}," +
                "{\"id\":\"40\",\"name\":\"吊客\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"戌\",\"丑\":\"亥\",\"寅\":\"子\",\"卯\":\"丑\",\"辰\":\"寅\",\"巳\":\"卯\",\"午\":\"辰\",\"未\":\"巳\",\"申\":\"午\",\"酉\":\"未\",\"戌\":\"申\",\"亥\":\"酉\"}}," +
                "{\"id\":\"41\",\"name\":\"丧门\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"寅\",\"丑\":\"卯\",\"寅\":\"辰\",\"卯\":\"巳\",\"辰\":\"午\",\"巳\":\"未\",\"午\":\"申\",\"未\":\"酉\",\"申\":\"戌\",\"酉\":\"亥\",\"戌\":\"子\",\"亥\":\"丑\"}}," +
                "{\"id\":\"42\",\"name\":\"天德贵人\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"巳\",\"丑\":\"庚\",\"寅\":\"丁\",\"卯\":\"申\",\"辰\":\"壬\",\"巳\":\"辛\",\"午\":\"亥\",\"未\":\"甲\",\"申\":\"癸\",\"酉\":\"寅\",\"戌\":\"丙\",\"亥\":\"乙\"}}," +
                "{\"id\":\"43\",\"name\":\"月德贵人\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"壬\",\"丑\":\"庚\",\"寅\":\"丙\",\"卯\":\"甲\",\"辰\":\"壬\",\"巳\":\"庚\",\"午\":\"丙\",\"未\":\"甲\",\"申\":\"壬\",\"酉\":\"庚\",\"戌\":\"丙\",\"亥\":\"甲\"}}," +
                "{\"id\":\"44\",\"name\":\"天德合\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"申\",\"丑\":\"乙\",\"寅\":\"壬\",\"卯\":\"巳\",\"辰\":\"丁\",\"巳\":\"丙\",\"午\":\"寅\",\"未\":\"己\",\"申\":\"戊\",\"酉\":\"亥\",\"戌\":\"辛\",\"亥\":\"庚\"}}," +
                "{\"id\":\"45\",\"name\":\"月德合\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"丁\",\"丑\":\"乙\",\"寅\":\"辛\",\"卯\":\"己\",\"辰\":\"丁\",\"巳\":\"乙\",\"午\":\"辛\",\"未\":\"己\",\"申\":\"丁\",\"酉\":\"乙\",\"戌\":\"辛\",\"亥\":\"己\"}}," +
                "{\"id\":\"46\",\"name\":\"天医\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"亥\",\"丑\":\"子\",\"寅\":\"丑\",\"卯\":\"寅\",\"辰\":\"卯\",\"巳\":\"辰\",\"午\":\"巳\",\"未\":\"午\",\"申\":\"未\",\"酉\":\"申\",\"戌\":\"酉\",\"亥\":\"戌\"}}," +
                "{\"id\":\"47\",\"name\":\"血刃\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"午\",\"丑\":\"子\",\"寅\":\"丑\",\"卯\":\"未\",\"辰\":\"寅\",\"巳\":\"申\",\"午\":\"卯\",\"未\":\"酉\",\"申\":\"辰\",\"酉\":\"戌\",\"戌\":\"巳\",\"亥\":\"亥\"}}," +
                "{\"id\":\"49\",\"name\":\"金神\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"乙丑\":\"\",\"癸酉\":\"\"}}," +
                "{\"id\":\"50\",\"name\":\"十恶大败\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"壬申\":\"\",\"庚辰\":\"\",\"辛巳\":\"\",\"丁亥\":\"\",\"己丑\":\"\",\"丙申\":\"\",\"戊戌\":\"\",\"甲辰\":\"\",\"乙巳\":\"\",\"癸亥\":\"\"}}," +
                "{\"id\":\"52\",\"name\":\"十灵日\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"乙亥\":\"\",\"癸未\":\"\",\"庚寅\":\"\",\"丁酉\":\"\",\"壬寅\":\"\",\"甲辰\":\"\",\"庚戌\":\"\",\"辛亥\":\"\",\"丙辰\":\"\",\"戊午\":\"\"}}," +
                "{\"id\":\"53\",\"name\":\"阴差阳错\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"丙子\":\"\",\"丁丑\":\"\",\"戊寅\":\"\",\"辛卯\":\"\",\"壬辰\":\"\",\"丙午\":\"\",\"丁未\":\"\",\"戊申\":\"\",\"辛酉\":\"\",\"壬戌\":\"\",\"癸亥\":\"\",\"癸巳\":\"\"}}," +
                "{\"id\":\"57\",\"name\":\"九丑\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"己卯\":\"\",\"壬午\":\"\",\"戊子\":\"\",\"辛卯\":\"\",\"丁酉\":\"\",\"己酉\":\"\",\"壬子\":\"\",\"戊午\":\"\",\"辛酉\":\"\"}}," +
                "{\"id\":\"58\",\"name\":\"魁罡\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"庚辰\":\"\"}}," +
                "{\"id\":\"65\",\"name\":\"六秀日\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"戊子\":\"\",\"己丑\":\"\",\"丙午\":\"\",\"丁未\":\"\",\"戊午\":\"\",\"己未\":\"\"}}," +
                "{\"id\":\"72\",\"name\":\"魁罡\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"壬辰\":\"\",\"戊戌\":\"\",\"庚戌\":\"\"}}," +
                "{\"id\":\"80\",\"name\":\"八专\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"戊戌\":\"\",\"丁未\":\"\",\"癸丑\":\"\",\"甲寅\":\"\",\"乙卯\":\"\",\"己未\":\"\",\"庚申\":\"\",\"辛酉\":\"\"}}," +
                "{\"id\":\"81\",\"name\":\"孤鸾煞\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"壬寅\":\"\",\"乙巳\":\"\",\"丙午\":\"\",\"戊申\":\"\",\"辛亥\":\"\",\"壬子\":\"\",\"甲寅\":\"\",\"戊午\":\"\"}}," +
                "{\"id\":\"129\",\"name\":\"学堂\",\"main\":\"17\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"金\":\"辛巳\",\"木\":\"己亥\",\"水\":\"甲申\",\"土\":\"戊申\",\"火\":\"丙寅\"}}," +
                "{\"id\":\"130\",\"name\":\"三奇贵人\",\"main\":\"18\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"甲戊庚\":\"\",\"乙丙丁\":\"\",\"壬癸辛\":\"\"}}," +
                "{\"id\":\"131\",\"name\":\"空亡\",\"main\":\"13\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲子\":\"戌\",\"乙丑\":\"戌\",\"丙寅\":\"戌\",\"丁卯\":\"戌\",\"戊辰\":\"戌\",\"己巳\":\"戌\",\"庚午\":\"戌\",\"辛未\":\"戌\",\"壬申\":\"戌\",\"癸酉\":\"戌\"," +
                    "\"甲戌\":\"申\",\"乙亥\":\"申\",\"丙子\":\"申\",\"丁丑\":\"申\",\"戊寅\":\"申\",\"己卯\":\"申\",\"庚辰\":\"申\",\"辛巳\":\"申\",\"壬午\":\"申\",\"癸未\":\"申\"," +
                    "\"甲申\":\"午\",\"乙酉\":\"午\",\"丙戌\":\"午\",\"丁亥\":\"午\",\"戊子\":\"午\",\"己丑\":\"午\",\"庚寅\":\"午\",\"辛卯\":\"午\",\"壬辰\":\"午\",\"癸巳\":\"午\"," +
                    "\"甲午\":\"辰\",\"乙未\":\"辰\",\"丙申\":\"辰\",\"丁酉\":\"辰\",\"戊戌\":\"辰\",\"己亥\":\"辰\",\"庚子\":\"辰\",\"辛丑\":\"辰\",\"壬寅\":\"辰\",\"癸卯\":\"辰\"," +
                    "\"甲辰\":\"寅\",\"乙巳\":\"寅\",\"丙午\":\"寅\",\"丁未\":\"寅\",\"戊申\":\"寅\",\"己酉\":\"寅\",\"庚戌\":\"寅\",\"辛亥\":\"寅\",\"壬子\":\"寅\",\"癸丑\":\"寅\"," +
                    "\"甲寅\":\"子\",\"乙卯\":\"子\",\"丙辰\":\"子\",\"丁巳\":\"子\",\"戊午\":\"子\",\"己未\":\"子\",\"庚申\":\"子\",\"辛酉\":\"子\",\"壬戌\":\"子\",\"癸亥\":\"子\"}}," +
                "{\"id\":\"132\",\"name\":\"空亡\",\"main\":\"15\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"甲子\":\"戌\",\"乙丑\":\"戌\",\"丙寅\":\"戌\",\"丁卯\":\"戌\",\"戊辰\":\"戌\",\"己巳\":\"戌\",\"庚午\":\"戌\",\"辛未\":\"戌\",\"壬申\":\"戌\",\"癸酉\":\"戌\"," +
                    "\"甲戌\":\"申\",\"乙亥\":\"申\",\"丙子\":\"申\",\"丁丑\":\"申\",\"戊寅\":\"申\",\"己卯\":\"申\",\"庚辰\":\"申\",\"辛巳\":\"申\",\"壬午\":\"申\",\"癸未\":\"申\"," +
                    "\"甲申\":\"午\",\"乙酉\":\"午\",\"丙戌\":\"午\",\"丁亥\":\"午\",\"戊子\":\"午\",\"己丑\":\"午\",\"庚寅\":\"午\",\"辛卯\":\"午\",\"壬辰\":\"午\",\"癸巳\":\"午\"," +
                    "\"甲午\":\"辰\",\"乙未\":\"辰\",\"丙申\":\"辰\",\"丁酉\":\"辰\",\"戊戌\":\"辰\",\"己亥\":\"辰\",\"庚子\":\"辰\",\"辛丑\":\"辰\",\"壬寅\":\"辰\",\"癸卯\":\"辰\"," +
                    "\"甲辰\":\"寅\",\"乙巳\":\"寅\",\"丙午\":\"寅\",\"丁未\":\"寅\",\"戊申\":\"寅\",\"己酉\":\"寅\",\"庚戌\":\"寅\",\"辛亥\":\"寅\",\"壬子\":\"寅\",\"癸丑\":\"寅\"," +
                    "\"甲寅\":\"子\",\"乙卯\":\"子\",\"丙辰\":\"子\",\"丁巳\":\"子\",\"戊午\":\"子\",\"己未\":\"子\",\"庚申\":\"子\",\"辛酉\":\"子\",\"壬戌\":\"子\",\"癸亥\":\"子\"}}," +
                "{\"id\":\"133\",\"name\":\"空亡\",\"main\":\"13\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲子\":\"亥\",\"乙丑\":\"亥\",\"丙寅\":\"亥\",\"丁卯\":\"亥\",\"戊辰\":\"亥\",\"己巳\":\"亥\",\"庚午\":\"亥\",\"辛未\":\"亥\",\"壬申\":\"亥\",\"癸酉\":\"亥\"," +
                    "\"甲戌\":\"酉\",\"乙亥\":\"酉\",\"丙子\":\"酉\",\"丁丑\":\"酉\",\"戊寅\":\"酉\",\"己卯\":\"酉\",\"庚辰\":\"酉\",\"辛巳\":\"酉\",\"壬午\":\"酉\",\"癸未\":\"酉\"," +
                    "\"甲申\":\"未\",\"乙酉\":\"未\",\"丙戌\":\"未\",\"丁亥\":\"未\",\"戊子\":\"未\",\"己丑\":\"未\",\"庚寅\":\"未\",\"辛卯\":\"未\",\"壬辰\":\"未\",\"癸巳\":\"未\"," +
                    "\"甲午\":\"巳\",\"乙未\":\"巳\",\"丙申\":\"巳\",\"丁酉\":\"巳\",\"戊戌\":\"巳\",\"己亥\":\"巳\",\"庚子\":\"巳\",\"辛丑\":\"巳\",\"壬寅\":\"巳\",\"癸卯\":\"巳\"," +
                    "\"甲辰\":\"卯\",\"乙巳\":\"卯\",\"丙午\":\"卯\",\"丁未\":\"卯\",\"戊申\":\"卯\",\"己酉\":\"卯\",\"庚戌\":\"卯\",\"辛亥\":\"卯\",\"壬子\":\"卯\",\"癸丑\":\"卯\"," +
                    "\"甲寅\":\"丑\",\"乙卯\":\"丑\",\"丙辰\":\"丑\",\"丁巳\":\"丑\",\"戊午\":\"丑\",\"己未\":\"丑\",\"庚申\":\"丑\",\"辛酉\":\"丑\",\"壬戌\":\"丑\",\"癸亥\":\"丑\"}}," +
                "{\"id\":\"134\",\"name\":\"空亡\",\"main\":\"15\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"甲子\":\"亥\",\"乙丑\":\"亥\",\"丙寅\":\"亥\",\"丁卯\":\"亥\",\"戊辰\":\"亥\",\"己巳\":\"亥\",\"庚午\":\"亥\",\"辛未\":\"亥\",\"壬申\":\"亥\",\"癸酉\":\"亥\"," +
                    "\"甲戌\":\"酉\",\"乙亥\":\"酉\",\"丙子\":\"酉\",\"丁丑\":\"酉\",\"戊寅\":\"酉\",\"己卯\":\"酉\",\"庚辰\":\"酉\",\"辛巳\":\"酉\",\"壬午\":\"酉\",\"癸未\":\"酉\"," +
                    "\"甲申\":\"未\",\"乙酉\":\"未\",\"丙戌\":\"未\",\"丁亥\":\"未\",\"戊子\":\"未\",\"己丑\":\"未\",\"庚寅\":\"未\",\"辛卯\":\"未\",\"壬辰\":\"未\",\"癸巳\":\"未\"," +
                    "\"甲午\":\"巳\",\"乙未\":\"巳\",\"丙申\":\"巳\",\"丁酉\":\"巳\",\"戊戌\":\"巳\",\"己亥\":\"巳\",\"庚子\":\"巳\",\"辛丑\":\"巳\",\"壬寅\":\"巳\",\"癸卯\":\"巳\"," +
                    "\"甲辰\":\"卯\",\"乙巳\":\"卯\",\"丙午\":\"卯\",\"丁未\":\"卯\",\"戊申\":\"卯\",\"己酉\":\"卯\",\"庚戌\":\"卯\",\"辛亥\":\"卯\",\"壬子\":\"卯\",\"癸丑\":\"卯\"," +
                    "\"甲寅\":\"丑\",\"乙卯\":\"丑\",\"丙辰\":\"丑\",\"丁巳\":\"丑\",\"戊午\":\"丑\",\"己未\":\"丑\",\"庚申\":\"丑\",\"辛酉\":\"丑\",\"壬戌\":\"丑\",\"癸亥\":\"丑\"}}," +
                "{\"id\":\"135\",\"name\":\"天罗\",\"main\":\"17\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"火\":\"戌亥\"}}," +
                "{\"id\":\"136\",\"name\":\"地网\",\"main\":\"17\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"水\":\"辰巳\"}}," +
                "{\"id\":\"137\",\"name\":\"天转\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"乙卯\",\"卯\":\"乙卯\",\"辰\":\"乙卯\",\"巳\":\"丙午\",\"午\":\"丙午\",\"未\":\"丙午\",\"申\":\"辛酉\",\"酉\":\"辛酉\",\"戌\":\"辛酉\",\"亥\":\"壬子\",\"子\":\"壬子\",\"丑\":\"壬子\"}}," +
                "{\"id\":\"138\",\"name\":\"地转\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"辛卯\",\"卯\":\"辛卯\",\"辰\":\"辛卯\",\"巳\":\"戊午\",\"午\":\"戊午\",\"未\":\"戊午\",\"申\":\"癸酉\",\"酉\":\"癸酉\",\"戌\":\"癸酉\",\"亥\":\"丙子\",\"子\":\"丙子\",\"丑\":\"丙子\"}}," +
                "{\"id\":\"139\",\"name\":\"词馆\",\"main\":\"17\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"金\":\"申\",\"木\":\"亥\",\"水\":\"申\",\"土\":\"申\",\"火\":\"丙\"}}," +
                "{\"id\":\"140\",\"name\":\"童子煞\",\"main\":\"8\",\"tags\":\"9,10\",\"sex\":\"0\",\"data\":{\"寅\":\"寅子\",\"申\":\"寅子\",\"巳\":\"卯未\",\"亥\":\"卯未\"}}," +
                "{\"id\":\"141\",\"name\":\"童子煞\",\"main\":\"8\",\"tags\":\"9,10\",\"sex\":\"0\",\"data\":{\"卯\":\"寅子\",\"酉\":\"寅子\",\"午\":\"卯未\",\"子\":\"卯未\"}}," +
                "{\"id\":\"142\",\"name\":\"童子煞\",\"main\":\"8\",\"tags\":\"9,10\",\"sex\":\"0\",\"data\":{\"辰\":\"寅子\",\"戌\":\"寅子\",\"未\":\"卯未\",\"丑\":\"卯未\"}}," +
                "{\"id\":\"143\",\"name\":\"童子煞\",\"main\":\"17\",\"tags\":\"9,10\",\"sex\":\"0\",\"data\":{\"金\":\"午卯\",\"木\":\"午卯\",\"水\":\"酉戌\",\"火\":\"酉戌\",\"土\":\"辰巳\"}}," +
                "{\"id\":\"144\",\"name\":\"天赦\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"戊寅\",\"卯\":\"戊寅\",\"辰\":\"戊寅\",\"巳\":\"甲午\",\"午\":\"甲午\",\"未\":\"甲午\",\"申\":\"戊申\",\"酉\":\"戊申\",\"戌\":\"戊申\",\"亥\":\"甲子\",\"子\":\"甲子\",\"丑\":\"甲子\"}}," +
                "{\"id\":\"146\",\"name\":\"四废\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"庚申\",\"卯\":\"庚申\",\"辰\":\"庚申\",\"巳\":\"壬子\",\"午\":\"壬子\",\"未\":\"壬子\",\"申\":\"甲寅\",\"酉\":\"甲寅\",\"戌\":\"甲寅\",\"亥\":\"丙午\",\"子\":\"丙午\",\"丑\":\"丙午\"}}," +
                "{\"id\":\"147\",\"name\":\"四废\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"辛酉\",\"卯\":\"辛酉\",\"辰\":\"辛酉\",\"巳\":\"癸亥\",\"午\":\"癸亥\",\"未\":\"癸亥\",\"申\":\"乙卯\",\"酉\":\"乙卯\",\"戌\":\"乙卯\",\"亥\":\"丁巳\",\"子\":\"丁巳\",\"丑\":\"丁巳\"}}]";

        int i;
        try {
            if (records == null) {
                records = new JSONArray(jsonData);
                int len = records.length();
                // The three maps are replaced together right after the parse, so this branch is
                // the only place they are created.
                idsByMain = new HashMap<Integer, List<Integer>>();
                recordsById = new HashMap<Integer, JSONObject>();
                idsByDataKey = new HashMap<String, List<Integer>>();
                for (i = 0; i < len; i++) {
                    // Records are visited in table order, so every id list in both maps comes out
                    // in table order.
                    JSONObject object = (JSONObject) records.get(i);
                    // main is read through toString and then split on commas; a single number such
                    // as 15 yields one key.
                    String mainString = object.get("main").toString();
                    String[] mainKeys = mainString.split(",");//获得mainKeys
                    // The string id is parsed to an int; a repeated id would overwrite the earlier
                    // entry in recordsById while still being appended to the id lists.
                    int id = Integer.parseInt(object.getString("id")); // id

                    //建立映射id List
                    recordsById.put(id, object);

                    //建立主构造映射物
                    for (int j = 0; j < mainKeys.length; j++) {
                        // For main 1,3 the id is appended under both 1 and 3, so a record such as
                        // id 1 is found through key 1 and through key 3.
                        int k = Integer.parseInt(mainKeys[j]);
                        // The list is created on the first occurrence of a key, and later records
                        // append to that same list.
                        if (!idsByMain.containsKey(k)) {
                            List<Integer> ids = new ArrayList<Integer>();
                            idsByMain.put(k, ids);
                        }
                        List<Integer> mainIds = idsByMain.get(k);
                        mainIds.add(id);
                        idsByMain.put(k, mainIds);
                    }

                    // 遍历 mainKeys & data
                    Iterator it = ((JSONObject) object.get("data")).keys();
                    while (it.hasNext()) {
                        String kStr = it.next().toString();
                        // Same create-then-append pattern as for main, keyed by the data key
                        // string.
                        if (!idsByDataKey.containsKey(kStr)) {
                            List<Integer> ids = new ArrayList<Integer>();
                            idsByDataKey.put(kStr, ids);
                        }
                        List<Integer> dataKeyIds = idsByDataKey.get(kStr);
                        dataKeyIds.add(id);
                        idsByDataKey.put(kStr, dataKeyIds);
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error is printed and swallowed; callers get no signal apart from the state
            // of the static fields.
            e.printStackTrace();
        }
    }
}
