/*
 * Converts a clock reading written as 2024年3月5日 14:30 into a corrected reading by shifting it by a
 * longitude term and a per-day offset in seconds, then formatting it again. The per-day offsets
 * sit in timeOffsetByDate, a static table that loadData fills in the same pass as three province
 * and city tables: a display list of province keys, a list of city names per province, and a
 * per-province map from city name to a two-value Float array. All of this state is static and
 * shared by every caller. loadData must run before toLocalSolarTime, because the conversion reads
 * timeOffsetByDate without checking it for null. Once provinceCities, timeOffsetByDate and
 * provinces are all set, loadData returns at once.
 */
package app.solartime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 钟表对时时使用的，表的时间转为真太阳时的换算方法
 * Converts clock time to local solar time for time calibration.
 */
public class SolarTimeConverter {
    /**
     * Parses the text by splitting on 年, then 月, then 日, then the colon, so it expects the shape
     * 2024年3月5日 14:30. It reads timeOffsetByDate, so loadData has to have run first; otherwise
     * that field is still null and the lookup throws NullPointerException. A malformed shape
     * throws ArrayIndexOutOfBoundsException and a non-numeric field throws NumberFormatException,
     * and neither is caught here. Only a date or time that the strict parser rejects, such as
     * 2023年2月29日, makes the method return the input unchanged. The result uses the pattern
     * yyyy年MM月dd日 HH:mm, so it is zero padded even when the input was not.
     */
    public static String toLocalSolarTime(String timeStr, float longitude){
        // Splitting 2024年3月5日 14:30 on 年 gives the two parts 2024 and 3月5日 14:30. Text with no 年
        // yields a one-element array, and the read of time[1] on the next lines then throws
        // ArrayIndexOutOfBoundsException.
        String[] time = timeStr.split("年");
        // parseInt allows no surrounding spaces or other characters, so a year with a space before
        // it, or written in Chinese numerals, throws NumberFormatException here.
        int year = Integer.parseInt(time[0]);
        String format = time[1].split(" ")[0];
        // Each split works only on the text after the separator just used, so the input must keep
        // the 年, 月, 日 order. Here 3月5日 14:30 split on 月 leaves 3 and 5日 14:30.
        time = time[1].split("月");
        int month = Integer.parseInt(time[0]);
        // Splitting 5日 14:30 on 日 leaves 5 and the text 14:30 with a leading space, which the next
        // step strips. A zero-padded day such as 05 still parses to 5.
        time = time[1].split("日");
        int day = Integer.parseInt(time[0]);
        // replace removes every space, not just the first, so both 14 : 30 and a leading-space
        // 14:30 become 14:30 before the split on the colon.
        time = time[1].replace(" ","").split(":");
        // time = {小时，分钟}
        int hour = Integer.parseInt(time[0]);
        // Only the first two colon fields are read. A reading such as 14:30:15 loses its seconds,
        // because the parse below always appends :00, and a time part with no colon throws
        // ArrayIndexOutOfBoundsException at this read.
        int minute = Integer.parseInt(time[1]);
        // 获取修正的时间
        String monthDate = month + "月" + day + "日";
        // The longitude term is zero at 120, and a degree is 240 seconds. For example, longitude 116
        // gives (116 - 120) * 240 = -960 seconds, and longitude 121.5 gives +360 seconds. The sum
        // stays a float until the cast to long below.
        float correction = (longitude - 120)*240;
        // monthDate is built from the parsed integers, so an input of 03月05日 still produces the
        // key 3月5日, the unpadded form the table uses. The table has a key for every calendar day
        // including 2月29日. A month or day outside the calendar, such as 13月1日, finds no key, adds
        // nothing, and then fails the strict parse anyway.
        if(timeOffsetByDate.containsKey(monthDate)){
            // The containsKey check has to come first because get returns null for an absent key,
            // and unboxing that null into an int would throw NullPointerException. The int is
            // widened to float when it is added, so correction holds the fractional longitude term
            // plus whole seconds.
            int dateOffset = timeOffsetByDate.get(monthDate);
            correction += dateOffset;
        }
        //年月日转毫秒级时间戳
        long seconds = 0;
        // The default time zone is used both here and in the formatter at the end, so the zone
        // offset cancels out. The result is simply the input shifted by the correction. The parser
        // is strict, so an impossible date such as 2月30日 fails instead of rolling over.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Besides impossible days, strict mode also rejects 2月29日 in a year that is not a leap
        // year, an hour of 24 or more and a minute of 60 or more. Each of these ends with the
        // caller's input returned unchanged.
        sdf.setLenient(false);

        // Starting at null is required because the assignment inside try may never run, and Java
        // needs the variable definitely assigned before the check below reads it.
        Date parsed = null;
        // The string is rebuilt without zero padding, for example "2024-3-5 14:30:00". The parser
        // still accepts single-digit fields here.
        try {
            // The seconds field is fixed at 00, so every conversion starts from a whole minute and
            // parsed.getTime() is a multiple of 1000.
            parsed = sdf.parse(year + "-" + month + "-" + day + " " + hour+ ":" + minute + ":00");
        } catch (ParseException e) {
            // The ParseException is printed to standard error and not rethrown, so control falls
            // through to the null check with parsed still null.
            e.printStackTrace();
        }
        // parsed stays null only when parsing threw. In that case the caller gets the original
        // text back unchanged.
        if(parsed != null){
            // Dividing by 1000 gives whole seconds since the epoch. Next the correction is added
            // after a long cast that drops its fraction toward zero, and the sum becomes
            // milliseconds by appending the text 000, which keeps a minus sign. Trace at longitude
            // 116.24 on 2024年3月5日 14:30: the longitude term is about -902.4, plus -661 for 3月5日
            // gives about -1563.4, cast to -1563 seconds, so 14:30:00 becomes 14:03:57 and the
            // output reads 2024年03月05日 14:03, with the seconds cut off, not rounded.
            seconds = parsed.getTime() / 1000;
        }else{
            // On this path the result is the caller's exact text. On the success path the shift
            // can cross midnight: at longitude 120 on 2024年1月1日 00:01 the -189 seconds for 1月1日
            // give 2023年12月31日 23:57, while the offset was still chosen from the input date.
            return timeStr;
        }
        // 真太阳的时间
        long solarTime = (seconds + (long)correction);
        //返回真太阳行时间
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(Long.valueOf(solarTime+"000")));
    }

    /**
     * Maps each province key to its own HashMap from city name to a two-value Float array. It
     * stays null until loadData runs, and each loading pass assigns a new outer map, so a
     * reference taken before a reload still points at the old one. HashMap iteration order is
     * unspecified; for a stable city order, use cityNamesByProvince.
     */
    public static HashMap<String, HashMap<String, Float[]>> provinceCities;

    /**
     * Holds, for each province key, the city names in the order of the add calls in loadData, so
     * each list mirrors the key set of that province's inner map in provinceCities. loadData's
     * already-loaded check does not test this field.
     */
    public static HashMap<String, List<String>> cityNamesByProvince;
    /**
     * Ordered list of province keys for display. It has one entry, 未知, that neither map has as a
     * key, so looking up 未知 in provinceCities or cityNamesByProvince returns null.
     */
    public static List<String> provinces;

    /**
     * Builds all four static tables in one straight-line pass with no loops or input. The guard
     * skips the work when provinceCities, timeOffsetByDate and provinces are all non-null, so
     * repeated calls cost only the check; cityNamesByProvince is filled in the same pass but is
     * not part of the test. It must be called before toLocalSolarTime.
     */
    public static void loadData(){
        //如果已加载，不在加载
        if(provinceCities != null && timeOffsetByDate != null && provinces != null)
            return;

        // All four fields get new objects before any filling starts, so a reload never adds to
        // older contents, and a caller still holding an old collection keeps seeing the old data.
        provinces = new ArrayList<>();
        provinceCities = new HashMap<>();
        cityNamesByProvince = new HashMap<>();
        timeOffsetByDate = new HashMap<>();

        // The add order here is the display order and differs from the order in which the blocks
        // below fill the maps. That is harmless because the maps are keyed, not ordered. Every
        // name here except 未知 gets a matching key further down; a new province needs both an entry
        // here and a block below with the identical string.
        provinces.add("北京");
        provinces.add("上海");
        provinces.add("江苏");
        // 保存浙江
        provinces.add("浙江");
        // 添加安徽
        provinces.add("安徽");
        // 添加广东
        provinces.add("广东");
        // 添加广西
        provinces.add("广西");
        // 添加福建
        provinces.add("福建");
        // 添加海南
        provinces.add("海南");
        // 添加云南
        provinces.add("云南");
        // 添加山东
        provinces.add("山东");
        // 添加山西
        provinces.add("山西");
        // 添加江西
        provinces.add("江西");
        // 添加湖南
        provinces.add("湖南");
        // 添加湖北
        provinces.add("湖北");
        // 添加河南
        provinces.add("河南");
        // 添加河北
        provinces.add("河北");
        // 添加四川
        provinces.add("四川");
        // 添加重庆
        provinces.add("重庆");
        //添加贵州
        provinces.add("贵州");
        //添加天津
        provinces.add("天津");
        //添加吉林
        provinces.add("吉林");
        // 添加黑龙江
        provinces.add("黑龙江");
        //添加辽宁
        provinces.add("辽宁");
        //添加内蒙古
        provinces.add("内蒙");
        //添加宁夏
        provinces.add("宁夏");
        //添加甘肃
        provinces.add("甘肃");
        //添加青海
        provinces.add("青海");
        //添加西藏
        provinces.add("西藏");
        // 添加新疆
        provinces.add("新疆");
        //添加陕西
        provinces.add("陕西");
        //添加香港
        provinces.add("香港");
        //添加澳门
        provinces.add("澳门");
        // 添加台湾
        provinces.add("台湾");
        // 添加未知
        provinces.add("未知");


        // These two locals are reused by every province block. Each block assigns fresh objects to
        // them instead of clearing them, because the previous province's map and list were stored
        // by reference; clearing would empty the stored ones and leave every province sharing one
        // list and one map.
        HashMap<String,Float[]> cities = null;
        List<String> cityNames = null;

        /**北京*/
        cities = new HashMap<>();
        // Single-city provinces store one city whose name equals the province key, so the inner
        // map and the list each hold exactly that one name.
        cityNames = new ArrayList<>();
        cities.put("北京",new Float[]{39.55f, 116.24f});
        cityNames.add("北京");
        //省份城市保存
        cityNamesByProvince.put("北京",cityNames);
        // Both maps are keyed by the same string as the entry in provinces. If any of the three
        // spellings differed, the province would still appear in the list but a lookup in either
        // map would return null.
        provinceCities.put("北京",cities);

        /** 上海*/
        cities = new HashMap<>();
        // Each city gets its own new Float array, so changing an element of one city's array in
        // place does not touch any other city.
        cityNames = new ArrayList<>();
        cities.put("上海",new Float[]{31.14f, 121.29f});
        cityNames.add("上海");
        cityNamesByProvince.put("上海",cityNames);
        provinceCities.put("上海",cities);

        /** 天津*/
        cities = new HashMap<>();
        // 天津 comes late in provinces but is filled here next to the other single-city entries. Map
        // insertion order has no effect on lookups; within a province, the order of the add calls
        // is the only order a block sets.
        cityNames = new ArrayList<>();
        cities.put("天津",new Float[]{39.02f, 117.12f});
        cityNames.add("天津");
        cityNamesByProvince.put("天津",cityNames);
        provinceCities.put("天津",cities);

        /** 重庆*/
        cities = new HashMap<>();
        // The outer key 重庆 and the city key inside its map are separate strings in separate maps,
        // so renaming one in this block does not rename the other.
        cityNames = new ArrayList<>();
        cities.put("重庆",new Float[]{29.35f, 106.33f});
        cityNames.add("重庆");
        cityNamesByProvince.put("重庆",cityNames);
        provinceCities.put("重庆",cities);

        /** 香港*/
        cities = new HashMap<>();
        // The same single-city pattern repeats through 台湾. Each block stores its map and list
        // under the province key before the locals are reassigned, and that store is what keeps
        // the earlier objects reachable afterwards.
        cityNames = new ArrayList<>();
        cities.put("香港",new Float[]{21.23f, 115.12f});
        cityNames.add("香港");
        cityNamesByProvince.put("香港",cityNames);
        provinceCities.put("香港",cities);

        /** 澳门*/
        cities = new HashMap<>();
        // cityNamesByProvince.get of 澳门 returns a one-element list, and provinceCities.get of 澳门
        // then get of 澳门 returns its array; asking that inner map for any other city name returns
        // null.
        cityNames = new ArrayList<>();
        cities.put("澳门",new Float[]{21.33f, 115.07f});
        cityNames.add("澳门");
        cityNamesByProvince.put("澳门",cityNames);
        provinceCities.put("澳门",cities);

        /** 台湾*/
        cities = new HashMap<>();
        cityNames = new ArrayList<>();
        cities.put("台湾",new Float[]{25.03f, 121.3f});
        cityNames.add("台湾");
        cityNamesByProvince.put("台湾",cityNames);
        provinceCities.put("台湾",cities);


        /** 安徽*/
        cities = new HashMap<>();
        // First multi-city province. Every put is followed by an add of the same name, which keeps
        // the list and the inner map's key set equal, so a new city needs both calls. If a name
        // were put twice, the map would keep only the later array while the list would hold the
        // name twice. 合肥 is added first and so heads the list.
        cityNames = new ArrayList<>();
        cities.put("合肥",new Float[]{31.52f, 117.17f});
        cityNames.add("合肥");
        cities.put("安庆",new Float[]{30.31f, 117.02f});
        cityNames.add("安庆");
        cities.put("蚌埠",new Float[]{32.56f, 117.21f});
        cityNames.add("蚌埠");
        cities.put("亳州",new Float[]{33.52f, 115.47f});
        cityNames.add("亳州");
        cities.put("巢湖",new Float[]{31.36f, 117.52f});
        cityNames.add("巢湖");
        cities.put("滁州",new Float[]{32.18f, 118.18f});
        cityNames.add("滁州");
        cities.put("阜阳",new Float[]{32.54f, 115.48f});
        cityNames.add("阜阳");
        cities.put("贵池",new Float[]{30.39f, 117.28f});
        cityNames.add("贵池");
        cities.put("淮北",new Float[]{33.57f, 116.47f});
        cityNames.add("淮北");
        cities.put("淮南",new Float[]{32.37f, 116.58f});
        cityNames.add("淮南");
        cities.put("黄山",new Float[]{29.43f, 118.18f});
        cityNames.add("黄山");
        cities.put("界首",new Float[]{33.15f, 115.21f});
        cityNames.add("界首");
        cities.put("六安",new Float[]{31.44f, 116.28f});
        cityNames.add("六安");
        cities.put("马鞍山",new Float[]{31.43f, 118.28f});
        cityNames.add("马鞍山");
        cities.put("明光",new Float[]{32.47f, 117.58f});
        cityNames.add("明光");
        cities.put("宿州",new Float[]{33.38f, 116.58f});
        cityNames.add("宿州");
        cities.put("天长",new Float[]{32.41f, 118.59f});
        cityNames.add("天长");
        cities.put("铜陵",new Float[]{30.56f, 117.48f});
        cityNames.add("铜陵");
        cities.put("芜湖",new Float[]{31.19f, 118.22f});
        cityNames.add("芜湖");
        cities.put("宣州",new Float[]{30.57f, 118.44f});
        cityNames.add("宣州");
        cityNamesByProvince.put("安徽",cityNames);
        // The stored list and map are the same objects as the locals, so anything added through
        // cityNames or cities after these stores, and before reassignment, would still appear in
        // the stored tables.
        provinceCities.put("安徽",cities);


        /** 福建*/

        cities = new HashMap<>();
        // A float literal written with a trailing zero, such as 118.20f, is the same value as
        // 118.2f, so the count of digits written carries no meaning. A float holds about seven
        // significant digits, so a value like 119.31f is stored as the nearest float, not exactly.
        cityNames = new ArrayList<>();
        cities.put("福州",new Float[]{26.05f, 119.18f});
        cityNames.add("福州");
        cities.put("长乐",new Float[]{25.58f, 119.31f});
        cityNames.add("长乐");
        cities.put("福安",new Float[]{27.06f, 119.39f});
        cityNames.add("福安");
        cities.put("福清",new Float[]{25.42f, 119.23f});
        cityNames.add("福清");
        cities.put("建瓯",new Float[]{27.03f, 118.20f});
        cityNames.add("建瓯");
        cities.put("建阳",new Float[]{27.21f, 118.07f});
        cityNames.add("建阳");
        cities.put("晋江",new Float[]{24.49f, 118.35f});
        cityNames.add("晋江");
        cities.put("龙海",new Float[]{24.26f, 117.48f});
        cityNames.add("龙海");
        cities.put("龙岩",new Float[]{25.06f, 117.01f});
        cityNames.add("龙岩");
        cities.put("南安",new Float[]{24.57f, 118.23f});
        cityNames.add("南安");
        cities.put("南平",new Float[]{26.38f, 118.10f});
        cityNames.add("南平");
        cities.put("宁德",new Float[]{26.39f, 119.31f});
        cityNames.add("宁德");
        cities.put("莆田",new Float[]{24.26f, 119.01f});
        cityNames.add("莆田");
        cities.put("泉州",new Float[]{24.56f, 118.36f});
        cityNames.add("泉州");
        cities.put("三明",new Float[]{26.13f, 117.36f});
        cityNames.add("三明");
        cities.put("邵武",new Float[]{27.20f, 117.29f});
        cityNames.add("邵武");
        cities.put("石狮",new Float[]{24.44f, 118.38f});
        cityNames.add("石狮");
        cities.put("武夷山",new Float[]{27.46f, 118.02f});
        cityNames.add("武夷山");
        cities.put("厦门",new Float[]{24.27f, 118.06f});
        cityNames.add("厦门");
        cities.put("永安",new Float[]{25.58f, 117.23f});
        cityNames.add("永安");
        cities.put("漳平",new Float[]{25.17f, 117.24f});
        cityNames.add("漳平");
        cities.put("漳州",new Float[]{24.31f, 117.39f});
        cityNames.add("漳州");
        cityNamesByProvince.put("福建",cityNames);
        provinceCities.put("福建",cities);

        /** 甘肃*/
        cities = new HashMap<>();
        // The first add in a block decides which name comes first for any code that reads the list
        // in order; here that is 兰州.
        cityNames = new ArrayList<>();
        cities.put("兰州",new Float[]{36.04f, 103.51f});
        cityNames.add("兰州");
        cities.put("白银",new Float[]{36.33f, 104.12f});
        cityNames.add("白银");
        cities.put("敦煌",new Float[]{40.08f, 94.41f});
        cityNames.add("敦煌");
        cities.put("嘉峪关",new Float[]{39.48f, 98.14f});
        cityNames.add("嘉峪关");
        cities.put("金昌",new Float[]{38.28f, 102.10f});
        cityNames.add("金昌");
        cities.put("酒泉",new Float[]{39.44f, 98.31f});
        cityNames.add("酒泉");
        cities.put("临夏",new Float[]{35.37f, 103.12f});
        cityNames.add("临夏");
        cities.put("平凉",new Float[]{35.32f, 106.40f});
        cityNames.add("平凉");
        cities.put("天水",new Float[]{34.37f, 105.42f});
        cityNames.add("天水");
        cities.put("武威",new Float[]{37.56f, 102.39f});
        cityNames.add("武威");
        cities.put("西峰",new Float[]{35.45f, 107.40f});
        cityNames.add("西峰");
        cities.put("玉门",new Float[]{39.49f, 97.35f});
        cityNames.add("玉门");
        cities.put("张掖",new Float[]{38.56f, 100.26f});
        cityNames.add("张掖");
        cityNamesByProvince.put("甘肃",cityNames);
        provinceCities.put("甘肃",cities);


        /**广东*/

        cities = new HashMap<>();
        // In a long block like this one, each put and its add must be moved or removed together
        // when entries are reordered, since the list keeps exactly the order of the add calls,
        // starting with 广州.
        cityNames = new ArrayList<>();
        cities.put("广州",new Float[]{23.08f, 113.14f});
        cityNames.add("广州");
        cities.put("潮阳",new Float[]{23.16f, 116.36f});
        cityNames.add("潮阳");
        cities.put("潮州",new Float[]{23.40f, 116.38f});
        cityNames.add("潮州");
        cities.put("澄海",new Float[]{23.28f, 116.46f});
        cityNames.add("澄海");
        cities.put("从化",new Float[]{23.33f, 113.33f});
        cityNames.add("从化");
        cities.put("东莞",new Float[]{23.02f, 113.45f});
        cityNames.add("东莞");
        cities.put("恩平",new Float[]{22.12f, 112.19f});
        cityNames.add("恩平");
        cities.put("佛山",new Float[]{23.02f, 113.06f});
        cityNames.add("佛山");
        cities.put("高明",new Float[]{22.53f, 112.50f});
        cityNames.add("高明");
        cities.put("高要",new Float[]{23.02f, 112.26f});
        cityNames.add("高要");
        cities.put("高州",new Float[]{21.54f, 110.50f});
        cityNames.add("高州");
        cities.put("鹤山",new Float[]{22.46f, 112.57f});
        cityNames.add("鹤山");
        cities.put("河源",new Float[]{23.43f, 114.41f});
        cityNames.add("河源");
        cities.put("花都",new Float[]{23.23f, 113.12f});
        cityNames.add("花都");
        cities.put("化州",new Float[]{21.39f, 110.37f});
        cityNames.add("化州");
        cities.put("惠阳",new Float[]{22.48f, 114.28f});
        cityNames.add("惠阳");
        cities.put("惠州",new Float[]{23.05f, 114.22f});
        cityNames.add("惠州");
        cities.put("江门",new Float[]{22.35f, 113.04f});
        cityNames.add("江门");
        cities.put("揭阳",new Float[]{22.32f, 116.21f});
        cityNames.add("揭阳");
        cities.put("开平",new Float[]{22.22f, 112.40f});
        cityNames.add("开平");
        cities.put("乐昌",new Float[]{25.09f, 113.21f});
        cityNames.add("乐昌");
        cities.put("雷州",new Float[]{20.54f, 110.04f});
        cityNames.add("雷州");
        cities.put("廉江",new Float[]{21.37f, 110.17f});
        cityNames.add("廉江");
        cities.put("连州",new Float[]{24.48f, 112.23f});
        cityNames.add("连州");
        cities.put("罗定",new Float[]{22.46f, 111.33f});
        cityNames.add("罗定");
        cities.put("茂名",new Float[]{21.40f, 110.53f});
        cityNames.add("茂名");
        cities.put("梅州",new Float[]{24.19f, 116.07f});
        cityNames.add("梅州");
        cities.put("南海",new Float[]{23.01f, 113.09f});
        cityNames.add("南海");
        cities.put("番禺",new Float[]{22.57f, 113.22f});
        cityNames.add("番禺");
        cities.put("普宁",new Float[]{23.18f, 116.10f});
        cityNames.add("普宁");
        cities.put("清远",new Float[]{23.42f, 113.01f});
        cityNames.add("清远");
        cities.put("三水",new Float[]{23.10f, 112.52f});
        cityNames.add("三水");
        cities.put("汕头",new Float[]{23.22f, 116.41f});
        cityNames.add("汕头");
        cities.put("汕尾",new Float[]{22.47f, 115.21f});
        cityNames.add("汕尾");
        cities.put("韶关",new Float[]{24.48f, 113.37f});
        cityNames.add("韶关");
        cities.put("深圳",new Float[]{22.33f, 114.07f});
        cityNames.add("深圳");
        cities.put("顺德",new Float[]{22.50f, 113.15f});
        cityNames.add("顺德");
        cities.put("四会",new Float[]{23.21f, 112.41f});
        cityNames.add("四会");
        cities.put("台山",new Float[]{22.15f, 112.48f});
        cityNames.add("台山");
        cities.put("吴川",new Float[]{21.26f, 110.47f});
        cityNames.add("吴川");
        cities.put("新会",new Float[]{22.32f, 113.01f});
        cityNames.add("新会");
        cities.put("兴宁",new Float[]{24.09f, 115.43f});
        cityNames.add("兴宁");
        cities.put("阳春",new Float[]{22.10f, 111.48f});
        cityNames.add("阳春");
        cities.put("阳江",new Float[]{21.50f, 111.58f});
        cityNames.add("阳江");
        cities.put("英德",new Float[]{24.10f, 113.22f});
        cityNames.add("英德");
        cities.put("云浮",new Float[]{22.57f, 112.02f});
        cityNames.add("云浮");
        cities.put("增城",new Float[]{23.18f, 113.49f});
        cityNames.add("增城");
        cities.put("湛江",new Float[]{21.11f, 110.24f});
        cityNames.add("湛江");
        cities.put("肇庆",new Float[]{23.03f, 112.27f});
        cityNames.add("肇庆");
        cities.put("中山",new Float[]{22.31f, 113.22f});
        cityNames.add("中山");
        cities.put("珠海",new Float[]{22.17f, 113.34f});
        cityNames.add("珠海");
        cityNamesByProvince.put("广东",cityNames);
        provinceCities.put("广东",cities);

        /**广西*/

        cities = new HashMap<>();
        // Lookups in an inner map are exact string matches with no normalisation, so a caller must
        // pass a city name in the same characters used in these calls.
        cityNames = new ArrayList<>();
        cities.put("南宁",new Float[]{22.48f, 108.19f});
        cityNames.add("南宁");
        cities.put("北海",new Float[]{21.28f, 109.07f});
        cityNames.add("北海");
        cities.put("北流",new Float[]{22.42f, 110.21f});
        cityNames.add("北流");
        cities.put("百色",new Float[]{23.54f, 106.36f});
        cityNames.add("百色");
        cities.put("防城港",new Float[]{21.37f, 108.20f});
        cityNames.add("防城港");
        cities.put("贵港",new Float[]{23.06f, 109.36f});
        cityNames.add("贵港");
        cities.put("桂林",new Float[]{25.17f, 110.17f});
        cityNames.add("桂林");
        cities.put("桂平",new Float[]{23.22f, 110.04f});
        cityNames.add("桂平");
        cities.put("河池",new Float[]{24.42f, 108.03f});
        cityNames.add("河池");
        cities.put("合山",new Float[]{23.47f, 108.52f});
        cityNames.add("合山");
        cities.put("柳州",new Float[]{23.19f, 109.24f});
        cityNames.add("柳州");
        cities.put("赁祥",new Float[]{22.07f, 106.44f});
        cityNames.add("赁祥");
        cities.put("钦州",new Float[]{21.57f, 108.37f});
        cityNames.add("钦州");
        cities.put("梧州",new Float[]{23.29f, 111.20f});
        cityNames.add("梧州");
        cities.put("玉林",new Float[]{22.38f, 110.09f});
        cityNames.add("玉林");
        cities.put("宜州",new Float[]{24.28f, 108.40f});
        cityNames.add("宜州");
        cityNamesByProvince.put("广西",cityNames);
        provinceCities.put("广西",cities);

        /** 贵州*/

        cities = new HashMap<>();
        // Each province has its own inner HashMap, so the same city name could sit under two
        // provinces without one overwriting the other.
        cityNames = new ArrayList<>();
        cities.put("贵阳",new Float[]{26.35f, 106.42f});
        cityNames.add("贵阳");
        cities.put("安顺",new Float[]{26.14f, 105.55f});
        cityNames.add("安顺");
        cities.put("毕节",new Float[]{27.18f, 105.18f});
        cityNames.add("毕节");
        cities.put("赤水",new Float[]{28.34f, 105.42f});
        cityNames.add("赤水");
        cities.put("都匀",new Float[]{26.15f, 107.31f});
        cityNames.add("都匀");
        cities.put("凯里",new Float[]{26.35f, 107.58f});
        cityNames.add("凯里");
        cities.put("六盘水",new Float[]{26.35f, 104.50f});
        cityNames.add("六盘水");
        cities.put("清镇",new Float[]{26.33f, 106.27f});
        cityNames.add("清镇");
        cities.put("铜仁",new Float[]{27.43f, 109.12f});
        cityNames.add("铜仁");
        cities.put("兴义",new Float[]{25.05f, 104.53f});
        cityNames.add("兴义");
        cities.put("遵义",new Float[]{27.42f, 106.55f});
        cityNames.add("遵义");
        cityNamesByProvince.put("贵州",cityNames);
        provinceCities.put("贵州",cities);

        /** 海南*/
        cities = new HashMap<>();
        // Float[] holds boxed values. Every element in these tables is a non-null literal, so
        // unboxing a read element into a float cannot throw for this data.
        cityNames = new ArrayList<>();
        cities.put("海口",new Float[]{20.02f, 110.20f});
        cityNames.add("海口");
        cities.put("儋州",new Float[]{19.31f, 109.34f});
        cityNames.add("儋州");
        cities.put("琼海",new Float[]{19.14f, 110.28f});
        cityNames.add("琼海");
        cities.put("琼山",new Float[]{19.59f, 110.21f});
        cityNames.add("琼山");
        cities.put("三亚",new Float[]{18.14f, 109.31f});
        cityNames.add("三亚");
        cities.put("通什",new Float[]{18.46f, 109.31f});
        cityNames.add("通什");
        cityNamesByProvince.put("海南",cityNames);
        provinceCities.put("海南",cities);

        /** 河北*/

        cities = new HashMap<>();
        // Both locals have to be reassigned at the top of every block. A new block that skipped
        // the cityNames reassignment would append its cities to the previous province's stored
        // list, and one that skipped cities would merge two provinces into one inner map.
        cityNames = new ArrayList<>();
        cities.put("石家庄",new Float[]{38.02f, 114.30f});
        cityNames.add("石家庄");
        cities.put("安国",new Float[]{38.24f, 115.20f});
        cityNames.add("安国");
        cities.put("保定",new Float[]{38.51f, 115.30f});
        cityNames.add("保定");
        cities.put("霸州",new Float[]{39.06f, 116.24f});
        cityNames.add("霸州");
        cities.put("泊头",new Float[]{38.04f, 116.34f});
        cityNames.add("泊头");
        cities.put("沧州",new Float[]{38.18f, 116.52f});
        cityNames.add("沧州");
        cities.put("承德",new Float[]{40.59f, 117.57f});
        cityNames.add("承德");
        cities.put("定州",new Float[]{38.30f, 115.00f});
        cityNames.add("定州");
        cities.put("丰南",new Float[]{39.34f, 118.06f});
        cityNames.add("丰南");
        cities.put("高碑店",new Float[]{39.20f, 115.51f});
        cityNames.add("高碑店");
        cities.put("藁城",new Float[]{38.02f, 114.50f});
        cityNames.add("藁城");
        cities.put("邯郸",new Float[]{36.36f, 114.28f});
        cityNames.add("邯郸");
        cities.put("河间",new Float[]{38.26f, 116.05f});
        cityNames.add("河间");
        cities.put("衡水",new Float[]{37.44f, 115.42f});
        cityNames.add("衡水");
        cities.put("黄骅",new Float[]{38.21f, 117.21f});
        cityNames.add("黄骅");
        cities.put("晋州",new Float[]{38.02f, 115.02f});
        cityNames.add("晋州");
        cities.put("冀州",new Float[]{37.34f, 115.33f});
        cityNames.add("冀州");
        cities.put("廊坊",new Float[]{39.31f, 116.42f});
        cityNames.add("廊坊");
        cities.put("鹿泉",new Float[]{38.04f, 114.19f});
        cityNames.add("鹿泉");
        cities.put("南宫",new Float[]{37.22f, 115.23f});
        cityNames.add("南宫");
        cities.put("秦皇岛",new Float[]{39.55f, 119.35f});
        cityNames.add("秦皇岛");
        cities.put("任丘",new Float[]{38.42f, 116.07f});
        cityNames.add("任丘");
        cities.put("三河",new Float[]{39.58f, 117.04f});
        cityNames.add("三河");
        cities.put("沙河",new Float[]{36.51f, 114.30f});
        cityNames.add("沙河");
        cities.put("深州",new Float[]{38.01f, 115.32f});
        cityNames.add("深州");
        cities.put("唐山",new Float[]{39.36f, 118.11f});
        cityNames.add("唐山");
        cities.put("武安",new Float[]{36.42f, 114.11f});
        cityNames.add("武安");
        cities.put("邢台",new Float[]{37.04f, 114.30f});
        cityNames.add("邢台");
        cities.put("辛集",new Float[]{37.54f, 115.12f});
        cityNames.add("辛集");
        cities.put("新乐",new Float[]{38.20f, 114.41f});
        cityNames.add("新乐");
        cities.put("张家口",new Float[]{40.48f, 114.53f});
        cityNames.add("张家口");
        cities.put("涿州",new Float[]{39.29f, 115.59f});
        cityNames.add("涿州");
        cities.put("遵化",new Float[]{40.11f, 117.58f});
        cityNames.add("遵化");
        cityNamesByProvince.put("河北",cityNames);
        provinceCities.put("河北",cities);

        /** 河南*/

        cities = new HashMap<>();
        // A list read from cityNamesByProvince is the same ArrayList stored here, so a caller that
        // adds or removes names changes it for every later caller, while the matching inner map in
        // provinceCities stays as it was.
        cityNames = new ArrayList<>();
        cities.put("郑州",new Float[]{34.46f, 113.40f});
        cityNames.add("郑州");
        cities.put("安阳",new Float[]{36.06f, 114.21f});
        cityNames.add("安阳");
        cities.put("长葛",new Float[]{34.12f, 113.47f});
        cityNames.add("长葛");
        cities.put("登封",new Float[]{34.27f, 113.02f});
        cityNames.add("登封");
        cities.put("邓州",new Float[]{32.42f, 112.05f});
        cityNames.add("邓州");
        cities.put("巩义",new Float[]{34.46f, 112.58f});
        cityNames.add("巩义");
        cities.put("鹤壁",new Float[]{35.54f, 114.11f});
        cityNames.add("鹤壁");
        cities.put("辉县",new Float[]{35.27f, 113.47f});
        cityNames.add("辉县");
        cities.put("焦作",new Float[]{35.14f, 113.12f});
        cityNames.add("焦作");
        cities.put("济源",new Float[]{35.04f, 112.35f});
        cityNames.add("济源");
        cities.put("开封",new Float[]{34.47f, 114.21f});
        cityNames.add("开封");
        cities.put("灵宝",new Float[]{34.31f, 110.52f});
        cityNames.add("灵宝");
        cities.put("林州",new Float[]{36.03f, 113.49f});
        cityNames.add("林州");
        cities.put("漯河",new Float[]{33.33f, 114.02f});
        cityNames.add("漯河");
        cities.put("洛阳",new Float[]{34.41f, 112.27f});
        cityNames.add("洛阳");
        cities.put("南阳",new Float[]{33.00f, 112.32f});
        cityNames.add("南阳");
        cities.put("平顶山",new Float[]{33.44f, 113.17f});
        cityNames.add("平顶山");
        cities.put("濮阳",new Float[]{35.44f, 115.01f});
        cityNames.add("濮阳");
        cities.put("沁阳",new Float[]{35.05f, 112.57f});
        cityNames.add("沁阳");
        cities.put("汝州",new Float[]{34.09f, 112.50f});
        cityNames.add("汝州");
        cities.put("三门峡",new Float[]{34.47f, 111.12f});
        cityNames.add("三门峡");
        cities.put("商丘",new Float[]{34.26f, 115.38f});
        cityNames.add("商丘");
        cities.put("卫辉",new Float[]{35.24f, 114.03f});
        cityNames.add("卫辉");
        cities.put("舞钢",new Float[]{33.17f, 113.30f});
        cityNames.add("舞钢");
        cities.put("项城",new Float[]{33.26f, 114.54f});
        cityNames.add("项城");
        cities.put("荥阳",new Float[]{34.46f, 113.21f});
        cityNames.add("荥阳");
        cities.put("新密",new Float[]{34.31f, 113.22f});
        cityNames.add("新密");
        cities.put("新乡",new Float[]{35.18f, 113.52f});
        cityNames.add("新乡");
        cities.put("信阳",new Float[]{32.07f, 114.04f});
        cityNames.add("信阳");
        cities.put("新郑",new Float[]{34.24f, 113.43f});
        cityNames.add("新郑");
        cities.put("许昌",new Float[]{34.01f, 113.49f});
        cityNames.add("许昌");
        cities.put("偃师",new Float[]{34.43f, 112.47f});
        cityNames.add("偃师");
        cities.put("义马",new Float[]{34.43f, 111.55f});
        cityNames.add("义马");
        cities.put("禹州",new Float[]{34.09f, 113.28f});
        cityNames.add("禹州");
        cities.put("周口",new Float[]{33.37f, 114.38f});
        cityNames.add("周口");
        cities.put("驻马店",new Float[]{32.58f, 114.01f});
        cityNames.add("驻马店");
        cityNamesByProvince.put("河南",cityNames);
        provinceCities.put("河南",cities);

        /** 黑龙江*/
        cities = new HashMap<>();
        // Province keys are compared as whole strings through hashCode and equals, so only the
        // full three characters 黑龙江 match; a shorter prefix returns null.
        cityNames = new ArrayList<>();
        cities.put("哈尔滨",new Float[]{45.44f, 126.36f});
        cityNames.add("哈尔滨");
        cities.put("阿城",new Float[]{45.32f, 126.58f});
        cityNames.add("阿城");
        cities.put("安达",new Float[]{46.24f, 125.18f});
        cityNames.add("安达");
        cities.put("北安",new Float[]{48.15f, 126.31f});
        cityNames.add("北安");
        cities.put("大庆",new Float[]{46.36f, 125.01f});
        cityNames.add("大庆");
        cities.put("富锦",new Float[]{47.15f, 132.02f});
        cityNames.add("富锦");
        cities.put("海林",new Float[]{44.35f, 129.21f});
        cityNames.add("海林");
        cities.put("海伦",new Float[]{47.28f, 126.57f});
        cityNames.add("海伦");
        cities.put("鹤岗",new Float[]{47.20f, 130.16f});
        cityNames.add("鹤岗");
        cities.put("黑河",new Float[]{50.14f, 127.29f});
        cityNames.add("黑河");
        cities.put("佳木斯",new Float[]{46.47f, 130.22f});
        cityNames.add("佳木斯");
        cities.put("鸡西",new Float[]{45.17f, 130.57f});
        cityNames.add("鸡西");
        cities.put("密山",new Float[]{45.32f, 131.50f});
        cityNames.add("密山");
        cities.put("牡丹江",new Float[]{44.35f, 129.36f});
        cityNames.add("牡丹江");
        cities.put("讷河",new Float[]{48.29f, 124.51f});
        cityNames.add("讷河");
        cities.put("宁安",new Float[]{44.21f, 129.28f});
        cityNames.add("宁安");
        cities.put("齐齐哈尔",new Float[]{47.20f, 123.57f});
        cityNames.add("齐齐哈尔");
        cities.put("七台河",new Float[]{45.48f, 130.49f});
        cityNames.add("七台河");
        cities.put("双城",new Float[]{45.22f, 126.15f});
        cityNames.add("双城");
        cities.put("尚志",new Float[]{45.14f, 127.55f});
        cityNames.add("尚志");
        cities.put("双鸭山",new Float[]{46.38f, 131.11f});
        cityNames.add("双鸭山");
        cities.put("绥芬河",new Float[]{44.25f, 131.11f});
        cityNames.add("绥芬河");
        cities.put("绥化",new Float[]{46.38f, 126.59f});
        cityNames.add("绥化");
        cities.put("铁力",new Float[]{46.59f, 128.01f});
        cityNames.add("铁力");
        cities.put("同江",new Float[]{47.39f, 132.30f});
        cityNames.add("同江");
        cities.put("五常",new Float[]{44.55f, 127.11f});
        cityNames.add("五常");
        cities.put("五大连池",new Float[]{48.38f, 126.07f});
        cityNames.add("五大连池");
        cities.put("伊春",new Float[]{47.42f, 128.56f});
        cityNames.add("伊春");
        cities.put("肇东",new Float[]{46.04f, 125.58f});
        cityNames.add("肇东");
        cityNamesByProvince.put("黑龙江",cityNames);
        provinceCities.put("黑龙江",cities);
        /** 湖北*/

        cities = new HashMap<>();
        // contains or indexOf on the ArrayList is a linear scan, while containsKey on the inner
        // map is a hash lookup. Both give the same answer as long as each put stays paired with
        // its add.
        cityNames = new ArrayList<>();
        cities.put("武汉",new Float[]{30.35f, 114.17f});
        cityNames.add("武汉");
        cities.put("安陆",new Float[]{31.15f, 113.41f});
        cityNames.add("安陆");
        cities.put("当阳",new Float[]{30.50f, 111.47f});
        cityNames.add("当阳");
        cities.put("丹江口",new Float[]{32.33f, 108.30f});
        cityNames.add("丹江口");
        cities.put("大冶",new Float[]{30.06f, 114.58f});
        cityNames.add("大冶");
        cities.put("恩施",new Float[]{30.16f, 109.29f});
        cityNames.add("恩施");
        cities.put("鄂州",new Float[]{30.23f, 114.52f});
        cityNames.add("鄂州");
        cities.put("广水",new Float[]{31.37f, 113.48f});
        cityNames.add("广水");
        cities.put("洪湖",new Float[]{29.48f, 113.27f});
        cityNames.add("洪湖");
        cities.put("黄石",new Float[]{30.12f, 115.06f});
        cityNames.add("黄石");
        cities.put("黄州",new Float[]{30.27f, 114.52f});
        cityNames.add("黄州");
        cities.put("荆门",new Float[]{31.02f, 112.12f});
        cityNames.add("荆门");
        cities.put("荆沙",new Float[]{30.18f, 112.16f});
        cityNames.add("荆沙");
        cities.put("老河口",new Float[]{32.23f, 111.40f});
        cityNames.add("老河口");
        cities.put("利川",new Float[]{30.18f, 108.56f});
        cityNames.add("利川");
        cities.put("麻城",new Float[]{31.10f, 115.01f});
        cityNames.add("麻城");
        cities.put("浦圻",new Float[]{29.42f, 113.51f});
        cityNames.add("浦圻");
        cities.put("潜江",new Float[]{30.26f, 112.53f});
        cityNames.add("潜江");
        cities.put("石首",new Float[]{29.43f, 112.24f});
        cityNames.add("石首");
        cities.put("十堰",new Float[]{32.40f, 110.47f});
        cityNames.add("十堰");
        cities.put("随州",new Float[]{31.42f, 113.22f});
        cityNames.add("随州");
        cities.put("天门",new Float[]{30.39f, 113.10f});
        cityNames.add("天门");
        cities.put("武穴",new Float[]{29.51f, 115.33f});
        cityNames.add("武穴");
        cities.put("襄樊",new Float[]{32.02f, 112.08f});
        cityNames.add("襄樊");
        cities.put("咸宁",new Float[]{29.53f, 114.17f});
        cityNames.add("咸宁");
        cities.put("仙桃",new Float[]{30.22f, 113.27f});
        cityNames.add("仙桃");
        cities.put("孝感",new Float[]{30.56f, 113.54f});
        cityNames.add("孝感");
        cities.put("宜昌",new Float[]{30.42f, 111.17f});
        cityNames.add("宜昌");
        cities.put("宜城",new Float[]{31.42f, 112.15f});
        cityNames.add("宜城");
        cities.put("应城",new Float[]{30.57f, 113.33f});
        cityNames.add("应城");
        cities.put("枣阳",new Float[]{32.07f, 112.44f});
        cityNames.add("枣阳");
        cities.put("枝城",new Float[]{30.23f, 111.27f});
        cityNames.add("枝城");
        cities.put("钟祥",new Float[]{31.10f, 112.34f});
        cityNames.add("钟祥");
        cityNamesByProvince.put("湖北",cityNames);
        provinceCities.put("湖北",cities);

        /** 湖南*/

        cities = new HashMap<>();
        // Names that share characters, such as 冷水江 and 冷水滩, are distinct keys, because the map
        // compares whole strings.
        cityNames = new ArrayList<>();
        cities.put("长沙",new Float[]{28.12f, 112.59f});
        cityNames.add("长沙");
        cities.put("常德",new Float[]{29.02f, 111.51f});
        cityNames.add("常德");
        cities.put("郴州",new Float[]{25.46f, 113.02f});
        cityNames.add("郴州");
        cities.put("衡阳",new Float[]{26.53f, 112.37f});
        cityNames.add("衡阳");
        cities.put("洪江",new Float[]{27.07f, 109.59f});
        cityNames.add("洪江");
        cities.put("怀化",new Float[]{27.33f, 109.58f});
        cityNames.add("怀化");
        cities.put("津市",new Float[]{29.38f, 111.52f});
        cityNames.add("津市");
        cities.put("吉首",new Float[]{28.18f, 109.43f});
        cityNames.add("吉首");
        cities.put("耒阳",new Float[]{26.24f, 112.51f});
        cityNames.add("耒阳");
        cities.put("冷水江",new Float[]{27.42f, 111.26f});
        cityNames.add("冷水江");
        cities.put("冷水滩",new Float[]{26.26f, 111.35f});
        cityNames.add("冷水滩");
        cities.put("涟源",new Float[]{27.41f, 111.41f});
        cityNames.add("涟源");
        cities.put("醴陵",new Float[]{27.40f, 113.30f});
        cityNames.add("醴陵");
        cities.put("临湘",new Float[]{29.29f, 113.27f});
        cityNames.add("临湘");
        cities.put("浏阳",new Float[]{28.09f, 113.37f});
        cityNames.add("浏阳");
        cities.put("娄底",new Float[]{27.44f, 111.59f});
        cityNames.add("娄底");
        cities.put("汨罗",new Float[]{28.49f, 113.03f});
        cityNames.add("汨罗");
        cities.put("韶山",new Float[]{27.54f, 112.29f});
        cityNames.add("韶山");
        cities.put("邵阳",new Float[]{27.14f, 111.28f});
        cityNames.add("邵阳");
        cities.put("武冈",new Float[]{26.43f, 110.37f});
        cityNames.add("武冈");
        cities.put("湘潭",new Float[]{27.52f, 112.53f});
        cityNames.add("湘潭");
        cities.put("湘乡",new Float[]{27.44f, 112.31f});
        cityNames.add("湘乡");
        cities.put("益阳",new Float[]{28.36f, 112.20f});
        cityNames.add("益阳");
        cities.put("永州",new Float[]{26.13f, 111.37f});
        cityNames.add("永州");
        cities.put("沅江",new Float[]{28.50f, 112.22f});
        cityNames.add("沅江");
        cities.put("岳阳",new Float[]{29.22f, 113.06f});
        cityNames.add("岳阳");
        cities.put("张家界",new Float[]{29.08f, 110.29f});
        cityNames.add("张家界");
        cities.put("株洲",new Float[]{27.51f, 113.09f});
        cityNames.add("株洲");
        cities.put("资兴",new Float[]{25.58f, 113.13f});
        cityNames.add("资兴");
        cityNamesByProvince.put("湖南",cityNames);
        provinceCities.put("湖南",cities);

        /** 吉林*/

        cities = new HashMap<>();
        // The city 吉林 shares its name with the province key. They live in different maps, so
        // provinceCities.get of 吉林 returns the whole province map, and calling get of 吉林 on that
        // map returns one city's array.
        cityNames = new ArrayList<>();
        cities.put("长春",new Float[]{43.54f, 125.19f});
        cityNames.add("长春");
        cities.put("白城",new Float[]{45.38f, 122.50f});
        cityNames.add("白城");
        cities.put("白山",new Float[]{41.56f, 126.26f});
        cityNames.add("白山");
        cities.put("大安",new Float[]{45.30f, 124.18f});
        cityNames.add("大安");
        cities.put("德惠",new Float[]{44.32f, 125.42f});
        cityNames.add("德惠");
        cities.put("敦化",new Float[]{43.22f, 128.13f});
        cityNames.add("敦化");
        cities.put("公主岭",new Float[]{43.31f, 124.49f});
        cityNames.add("公主岭");
        cities.put("和龙",new Float[]{42.32f, 129.00f});
        cityNames.add("和龙");
        cities.put("桦甸",new Float[]{42.58f, 126.44f});
        cityNames.add("桦甸");
        cities.put("珲春",new Float[]{42.52f, 130.22f});
        cityNames.add("珲春");
        cities.put("集安",new Float[]{41.08f, 126.11f});
        cityNames.add("集安");
        cities.put("蛟河",new Float[]{43.42f, 127.21f});
        cityNames.add("蛟河");
        cities.put("吉林",new Float[]{43.52f, 126.33f});
        cityNames.add("吉林");
        cities.put("九台",new Float[]{44.09f, 125.51f});
        cityNames.add("九台");
        cities.put("辽源",new Float[]{42.54f, 125.09f});
        cityNames.add("辽源");
        cities.put("临江",new Float[]{41.49f, 126.53f});
        cityNames.add("临江");
        cities.put("龙井",new Float[]{42.46f, 129.26f});
        cityNames.add("龙井");
        cities.put("梅河口",new Float[]{42.32f, 125.40f});
        cityNames.add("梅河口");
        cities.put("舒兰",new Float[]{44.24f, 126.57f});
        cityNames.add("舒兰");
        cities.put("四平",new Float[]{43.10f, 124.22f});
        cityNames.add("四平");
        cities.put("松原",new Float[]{45.11f, 124.49f});
        cityNames.add("松原");
        cities.put("洮南",new Float[]{45.20f, 122.47f});
        cityNames.add("洮南");
        cities.put("通化",new Float[]{41.43f, 125.56f});
        cityNames.add("通化");
        cities.put("图们",new Float[]{42.57f, 129.51f});
        cityNames.add("图们");
        cities.put("延吉",new Float[]{42.54f, 129.30f});
        cityNames.add("延吉");
        cities.put("愉树",new Float[]{44.49f, 126.32f});
        cityNames.add("愉树");
        cityNamesByProvince.put("吉林",cityNames);
        provinceCities.put("吉林",cities);
        /** 江苏*/

        cities = new HashMap<>();
        // loadData does no range or consistency check on either Float value; whatever literal is
        // written here is exactly what a reader of the array gets.
        cityNames = new ArrayList<>();
        cities.put("南京",new Float[]{32.03f, 118.46f});
        cityNames.add("南京");
        cities.put("常熟",new Float[]{31.39f, 120.43f});
        cityNames.add("常熟");
        cities.put("常州",new Float[]{31.47f, 119.58f});
        cityNames.add("常州");
        cities.put("丹阳",new Float[]{32.00f, 119.32f});
        cityNames.add("丹阳");
        cities.put("东台",new Float[]{32.51f, 120.19f});
        cityNames.add("东台");
        cities.put("高邮",new Float[]{32.47f, 119.27f});
        cityNames.add("高邮");
        cities.put("海门",new Float[]{31.53f, 121.09f});
        cityNames.add("海门");
        cities.put("淮安",new Float[]{33.30f, 119.09f});
        cityNames.add("淮安");
        cities.put("淮阴",new Float[]{33.36f, 119.02f});
        cityNames.add("淮阴");
        cities.put("江都",new Float[]{32.26f, 119.32f});
        cityNames.add("江都");
        cities.put("姜堰",new Float[]{32.34f, 120.08f});
        cityNames.add("姜堰");
        cities.put("江阴",new Float[]{31.54f, 120.17f});
        cityNames.add("江阴");
        cities.put("靖江",new Float[]{32.02f, 120.17f});
        cityNames.add("靖江");
        cities.put("金坛",new Float[]{31.46f, 119.33f});
        cityNames.add("金坛");
        cities.put("昆山",new Float[]{31.23f, 120.57f});
        cityNames.add("昆山");
        cities.put("连去港",new Float[]{34.36f, 119.10f});
        cityNames.add("连去港");
        cities.put("溧阳",new Float[]{31.26f, 119.29f});
        cityNames.add("溧阳");
        cities.put("南通",new Float[]{32.01f, 120.51f});
        cityNames.add("南通");
        cities.put("邳州",new Float[]{34.19f, 117.59f});
        cityNames.add("邳州");
        cities.put("启乐",new Float[]{31.48f, 121.39f});
        cityNames.add("启乐");
        cities.put("如皋",new Float[]{32.23f, 120.33f});
        cityNames.add("如皋");
        cities.put("宿迁",new Float[]{33.58f, 118.18f});
        cityNames.add("宿迁");
        cities.put("苏州",new Float[]{31.19f, 120.37f});
        cityNames.add("苏州");
        cities.put("太仓",new Float[]{31.27f, 121.06f});
        cityNames.add("太仓");
        cities.put("泰兴",new Float[]{32.10f, 120.01f});
        cityNames.add("泰兴");
        cities.put("泰州",new Float[]{32.30f, 119.54f});
        cityNames.add("泰州");
        cities.put("通州",new Float[]{32.05f, 121.03f});
        cityNames.add("通州");
        cities.put("吴江",new Float[]{31.10f, 120.39f});
        cityNames.add("吴江");
        cities.put("无锡",new Float[]{31.34f, 120.18f});
        cityNames.add("无锡");
        cities.put("兴化",new Float[]{32.56f, 119.50f});
        cityNames.add("兴化");
        cities.put("新沂",new Float[]{34.22f, 118.20f});
        cityNames.add("新沂");
        cities.put("徐州",new Float[]{34.15f, 117.11f});
        cityNames.add("徐州");
        cities.put("盐在",new Float[]{33.22f, 120.08f});
        cityNames.add("盐在");
        cities.put("扬中",new Float[]{32.14f, 119.49f});
        cityNames.add("扬中");
        cities.put("扬州",new Float[]{32.23f, 119.26f});
        cityNames.add("扬州");
        cities.put("宜兴",new Float[]{31.21f, 119.49f});
        cityNames.add("宜兴");
        cities.put("仪征",new Float[]{32.16f, 119.10f});
        cityNames.add("仪征");
        cities.put("张家港",new Float[]{31.52f, 120.32f});
        cityNames.add("张家港");
        cities.put("镇江",new Float[]{32.11f, 119.27f});
        cityNames.add("镇江");
        cityNamesByProvince.put("江苏",cityNames);
        provinceCities.put("江苏",cities);

        /** 江西*/

        cities = new HashMap<>();
        // The contents are fixed by these calls, so every loadData pass produces the same tables;
        // changing the data means editing this code.
        cityNames = new ArrayList<>();
        cities.put("南昌",new Float[]{28.40f, 115.55f});
        cityNames.add("南昌");
        cities.put("德兴",new Float[]{28.57f, 117.35f});
        cityNames.add("德兴");
        cities.put("丰城",new Float[]{28.12f, 115.48f});
        cityNames.add("丰城");
        cities.put("赣州",new Float[]{28.52f, 114.56f});
        cityNames.add("赣州");
        cities.put("高安",new Float[]{28.25f, 115.22f});
        cityNames.add("高安");
        cities.put("吉安",new Float[]{27.07f, 114.58f});
        cityNames.add("吉安");
        cities.put("景德镇",new Float[]{29.17f, 117.13f});
        cityNames.add("景德镇");
        cities.put("井冈山",new Float[]{26.34f, 114.10f});
        cityNames.add("井冈山");
        cities.put("九江",new Float[]{29.43f, 115.58f});
        cityNames.add("九江");
        cities.put("乐平",new Float[]{28.58f, 117.08f});
        cityNames.add("乐平");
        cities.put("临川",new Float[]{27.59f, 116.21f});
        cityNames.add("临川");
        cities.put("萍乡",new Float[]{27.37f, 113.50f});
        cityNames.add("萍乡");
        cities.put("瑞昌",new Float[]{29.40f, 115.38f});
        cityNames.add("瑞昌");
        cities.put("瑞金",new Float[]{25.53f, 116.01f});
        cityNames.add("瑞金");
        cities.put("上饶",new Float[]{25.27f, 117.58f});
        cityNames.add("上饶");
        cities.put("新余",new Float[]{27.48f, 114.56f});
        cityNames.add("新余");
        cities.put("宜春",new Float[]{27.47f, 114.23f});
        cityNames.add("宜春");
        cities.put("鹰潭",new Float[]{28.14f, 117.03f});
        cityNames.add("鹰潭");
        cities.put("樟树",new Float[]{28.03f, 115.32f});
        cityNames.add("樟树");
        cityNamesByProvince.put("江西",cityNames);
        provinceCities.put("江西",cities);
        /** 辽宁*/

        cities = new HashMap<>();
        // A HashMap accepts null keys and values, but every put here uses a non-null name and a
        // non-null array, so a get that returns null always means the name is absent.
        cityNames = new ArrayList<>();
        cities.put("沈阳",new Float[]{41.48f, 123.25f});
        cityNames.add("沈阳");
        cities.put("鞍山",new Float[]{41.07f, 123.00f});
        cityNames.add("鞍山");
        cities.put("北票",new Float[]{41.48f, 120.47f});
        cityNames.add("北票");
        cities.put("本溪",new Float[]{41.18f, 123.46f});
        cityNames.add("本溪");
        cities.put("朝阳",new Float[]{41.34f, 120.27f});
        cityNames.add("朝阳");
        cities.put("大连",new Float[]{38.55f, 121.36f});
        cityNames.add("大连");
        cities.put("丹东",new Float[]{40.08f, 124.22f});
        cityNames.add("丹东");
        cities.put("大石桥",new Float[]{40.37f, 122.31f});
        cityNames.add("大石桥");
        cities.put("东港",new Float[]{39.53f, 124.08f});
        cityNames.add("东港");
        cities.put("凤城",new Float[]{40.28f, 124.02f});
        cityNames.add("凤城");
        cities.put("抚顺",new Float[]{41.51f, 123.54f});
        cityNames.add("抚顺");
        cities.put("阜新",new Float[]{42.01f, 121.39f});
        cityNames.add("阜新");
        cities.put("盖州",new Float[]{40.24f, 122.21f});
        cityNames.add("盖州");
        cities.put("海城",new Float[]{40.51f, 122.43f});
        cityNames.add("海城");
        cities.put("葫芦岛",new Float[]{40.45f, 120.51f});
        cityNames.add("葫芦岛");
        cities.put("锦州",new Float[]{41.07f, 121.09f});
        cityNames.add("锦州");
        cities.put("开原",new Float[]{42.32f, 124.02f});
        cityNames.add("开原");
        cities.put("辽阳",new Float[]{41.16f, 123.12f});
        cityNames.add("辽阳");
        cities.put("凌海",new Float[]{41.10f, 121.21f});
        cityNames.add("凌海");
        cities.put("凌源",new Float[]{41.14f, 119.22f});
        cityNames.add("凌源");
        cities.put("盘锦",new Float[]{41.07f, 122.03f});
        cityNames.add("盘锦");
        cities.put("普兰店",new Float[]{39.23f, 121.58f});
        cityNames.add("普兰店");
        cities.put("铁法",new Float[]{42.28f, 123.32f});
        cityNames.add("铁法");
        cities.put("铁岭",new Float[]{42.18f, 123.51f});
        cityNames.add("铁岭");
        cities.put("瓦房店",new Float[]{39.37f, 122.00f});
        cityNames.add("瓦房店");
        cities.put("兴城",new Float[]{40.37f, 120.41f});
        cityNames.add("兴城");
        cities.put("新民",new Float[]{41.59f, 122.49f});
        cityNames.add("新民");
        cities.put("营口",new Float[]{40.39f, 122.13f});
        cityNames.add("营口");
        cities.put("庄河",new Float[]{39.41f, 122.58f});
        cityNames.add("庄河");
        cityNamesByProvince.put("辽宁",cityNames);
        provinceCities.put("辽宁",cities);

        /** 内蒙古*/

        cities = new HashMap<>();
        // The block comment above names the region with three characters, but the keys stored at
        // the end of this block are 内蒙, matching the provinces list.
        cityNames = new ArrayList<>();
        cities.put("呼和浩特",new Float[]{40.48f, 111.41f});
        cityNames.add("呼和浩特");
        cities.put("包头",new Float[]{40.39f, 109.49f});
        cityNames.add("包头");
        cities.put("赤峰",new Float[]{42.17f, 118.58f});
        cityNames.add("赤峰");
        cities.put("东胜",new Float[]{39.48f, 109.59f});
        cityNames.add("东胜");
        cities.put("二连浩特",new Float[]{43.38f, 111.58f});
        cityNames.add("二连浩特");
        cities.put("额尔古纳",new Float[]{50.13f, 120.11f});
        cityNames.add("额尔古纳");
        cities.put("丰镇",new Float[]{40.27f, 113.09f});
        cityNames.add("丰镇");
        cities.put("根河",new Float[]{50.48f, 121.29f});
        cityNames.add("根河");
        cities.put("海拉尔",new Float[]{49.12f, 119.39f});
        cityNames.add("海拉尔");
        cities.put("霍林郭勒",new Float[]{45.32f, 119.38f});
        cityNames.add("霍林郭勒");
        cities.put("集宁",new Float[]{41.02f, 113.06f});
        cityNames.add("集宁");
        cities.put("临河",new Float[]{40.46f, 107.22f});
        cityNames.add("临河");
        cities.put("满洲里",new Float[]{49.35f, 117.23f});
        cityNames.add("满洲里");
        cities.put("通辽",new Float[]{43.37f, 122.16f});
        cityNames.add("通辽");
        cities.put("乌兰浩特",new Float[]{46.03f, 122.03f});
        cityNames.add("乌兰浩特");
        cities.put("乌海",new Float[]{39.40f, 106.48f});
        cityNames.add("乌海");
        cities.put("锡林浩特",new Float[]{43.57f, 116.03f});
        cityNames.add("锡林浩特");
        cities.put("牙克石",new Float[]{49.17f, 120.40f});
        cityNames.add("牙克石");
        cities.put("扎兰屯",new Float[]{48.00f, 122.47f});
        cityNames.add("扎兰屯");
        // Lookups must use the two-character key 内蒙; asking either map for the three-character
        // form returns null.
        cityNamesByProvince.put("内蒙",cityNames);
        provinceCities.put("内蒙",cities);

        /** 宁夏*/

        cities = new HashMap<>();
        // 宁夏 has four names. For each province the list size equals the inner map size, because
        // the two are filled in step.
        cityNames = new ArrayList<>();
        cities.put("银川",new Float[]{38.27f, 106.16f});
        cityNames.add("银川");
        cities.put("青铜峡",new Float[]{37.56f, 105.59f});
        cityNames.add("青铜峡");
        cities.put("石嘴山",new Float[]{39.02f, 106.22f});
        cityNames.add("石嘴山");
        cities.put("吴忠",new Float[]{37.59f, 106.11f});
        cityNames.add("吴忠");
        cityNamesByProvince.put("宁夏",cityNames);
        provinceCities.put("宁夏",cities);

        /** 青海*/

        cities = new HashMap<>();
        cityNames = new ArrayList<>();
        cities.put("西宁",new Float[]{36.38f, 101.48f});
        cityNames.add("西宁");
        cities.put("德令哈",new Float[]{37.22f, 97.23f});
        cityNames.add("德令哈");
        cities.put("格尔木",new Float[]{36.26f, 94.55f});
        cityNames.add("格尔木");
        cityNamesByProvince.put("青海",cityNames);
        provinceCities.put("青海",cities);

        /** 山东*/

        cities = new HashMap<>();
        // With a long block the chance of a repeated name grows. A repeat would leave the list
        // longer than the map's key set, so comparing the two sizes is a quick check after
        // editing.
        cityNames = new ArrayList<>();
        cities.put("济南",new Float[]{36.40f, 117.00f});
        cityNames.add("济南");
        cities.put("安丘",new Float[]{36.25f, 119.12f});
        cityNames.add("安丘");
        cities.put("滨州",new Float[]{37.22f, 118.02f});
        cityNames.add("滨州");
        cities.put("昌邑",new Float[]{39.52f, 119.24f});
        cityNames.add("昌邑");
        cities.put("德州",new Float[]{37.26f, 116.17f});
        cityNames.add("德州");
        cities.put("东营",new Float[]{37.27f, 118.30f});
        cityNames.add("东营");
        cities.put("肥城",new Float[]{36.14f, 116.46f});
        cityNames.add("肥城");
        cities.put("高密",new Float[]{36.22f, 119.44f});
        cityNames.add("高密");
        cities.put("菏泽",new Float[]{35.14f, 115.26f});
        cityNames.add("菏泽");
        cities.put("胶南",new Float[]{35.53f, 119.58f});
        cityNames.add("胶南");
        cities.put("胶州",new Float[]{36.17f, 120.00f});
        cityNames.add("胶州");
        cities.put("即墨",new Float[]{36.22f, 120.28f});
        cityNames.add("即墨");
        cities.put("济宁",new Float[]{35.23f, 116.33f});
        cityNames.add("济宁");
        cities.put("莱芜",new Float[]{36.12f, 117.40f});
        cityNames.add("莱芜");
        cities.put("莱西",new Float[]{36.52f, 120.31f});
        cityNames.add("莱西");
        cities.put("莱阳",new Float[]{36.58f, 120.42f});
        cityNames.add("莱阳");
        cities.put("莱州",new Float[]{37.10f, 119.57f});
        cityNames.add("莱州");
        cities.put("乐陵",new Float[]{37.44f, 117.12f});
        cityNames.add("乐陵");
        cities.put("聊城",new Float[]{36.26f, 115.57f});
        cityNames.add("聊城");
        cities.put("临清",new Float[]{36.51f, 115.42f});
        cityNames.add("临清");
        cities.put("临沂",new Float[]{35.03f, 118.20f});
        cityNames.add("临沂");
        cities.put("龙口",new Float[]{37.39f, 120.21f});
        cityNames.add("龙口");
        cities.put("蓬莱",new Float[]{37.48f, 120.45f});
        cityNames.add("蓬莱");
        cities.put("平度",new Float[]{36.47f, 119.58f});
        cityNames.add("平度");
        cities.put("青岛",new Float[]{36.03f, 120.18f});
        cityNames.add("青岛");
        cities.put("青州",new Float[]{36.42f, 118.28f});
        cityNames.add("青州");
        cities.put("曲阜",new Float[]{35.36f, 116.58f});
        cityNames.add("曲阜");
        cities.put("日照",new Float[]{35.23f, 119.32f});
        cityNames.add("日照");
        cities.put("荣成",new Float[]{37.10f, 122.25f});
        cityNames.add("荣成");
        cities.put("乳山",new Float[]{36.54f, 121.31f});
        cityNames.add("乳山");
        cities.put("寿光",new Float[]{36.53f, 118.44f});
        cityNames.add("寿光");
        cities.put("泰安",new Float[]{36.11f, 117.08f});
        cityNames.add("泰安");
        cities.put("滕州",new Float[]{35.06f, 117.09f});
        cityNames.add("滕州");
        cities.put("潍坊",new Float[]{36.43f, 119.06f});
        cityNames.add("潍坊");
        cities.put("威海",new Float[]{37.31f, 122.07f});
        cityNames.add("威海");
        cities.put("文登",new Float[]{37.12f, 122.03f});
        cityNames.add("文登");
        cities.put("新泰",new Float[]{35.54f, 117.45f});
        cityNames.add("新泰");
        cities.put("烟台",new Float[]{37.32f, 121.24f});
        cityNames.add("烟台");
        cities.put("兖州",new Float[]{35.32f, 116.49f});
        cityNames.add("兖州");
        cities.put("禹城",new Float[]{36.56f, 116.39f});
        cityNames.add("禹城");
        cities.put("枣庄",new Float[]{34.52f, 117.33f});
        cityNames.add("枣庄");
        cities.put("章丘",new Float[]{36.43f, 117.32f});
        cityNames.add("章丘");
        cities.put("招远",new Float[]{37.21f, 120.23f});
        cityNames.add("招远");
        cities.put("诸城",new Float[]{35.59f, 119.24f});
        cityNames.add("诸城");
        cities.put("淄博",new Float[]{36.48f, 118.03f});
        cityNames.add("淄博");
        cities.put("邹城",new Float[]{35.24f, 116.58f});
        cityNames.add("邹城");
        cityNamesByProvince.put("山东",cityNames);
        provinceCities.put("山东",cities);

        /** 山西*/

        cities = new HashMap<>();
        // As in every block, the province key appears twice as a literal in the two stores at the
        // end, and each copy must match the provinces entry 山西 character for character.
        cityNames = new ArrayList<>();
        cities.put("太原",new Float[]{37.54f, 112.33f});
        cityNames.add("太原");
        cities.put("长治",new Float[]{36.11f, 113.06f});
        cityNames.add("长治");
        cities.put("大同",new Float[]{40.06f, 113.17f});
        cityNames.add("大同");
        cities.put("高平",new Float[]{35.48f, 112.55f});
        cityNames.add("高平");
        cities.put("古交",new Float[]{37.54f, 112.09f});
        cityNames.add("古交");
        cities.put("河津",new Float[]{35.35f, 110.41f});
        cityNames.add("河津");
        cities.put("侯马",new Float[]{35.37f, 111.21f});
        cityNames.add("侯马");
        cities.put("霍州",new Float[]{36.34f, 111.42f});
        cityNames.add("霍州");
        cities.put("介休",new Float[]{37.02f, 111.55f});
        cityNames.add("介休");
        cities.put("晋城",new Float[]{35.30f, 112.51f});
        cityNames.add("晋城");
        cities.put("临汾",new Float[]{36.05f, 111.31f});
        cityNames.add("临汾");
        cities.put("潞城",new Float[]{36.21f, 113.14f});
        cityNames.add("潞城");
        cities.put("朔州",new Float[]{39.19f, 112.26f});
        cityNames.add("朔州");
        cities.put("孝义",new Float[]{37.08f, 111.48f});
        cityNames.add("孝义");
        cities.put("忻州",new Float[]{38.24f, 112.43f});
        cityNames.add("忻州");
        cities.put("阳泉",new Float[]{37.51f, 113.34f});
        cityNames.add("阳泉");
        cities.put("永济",new Float[]{34.52f, 110.27f});
        cityNames.add("永济");
        cities.put("原平",new Float[]{38.43f, 112.42f});
        cityNames.add("原平");
        cities.put("榆次",new Float[]{37.41f, 112.43f});
        cityNames.add("榆次");
        cities.put("运城",new Float[]{35.02f, 110.59f});
        cityNames.add("运城");
        cityNamesByProvince.put("山西",cityNames);
        provinceCities.put("山西",cities);

        /** 陕西*/

        cities = new HashMap<>();
        // Nothing in this class maps a city back to its province. Finding the province of 西安 means
        // scanning the outer map's entries or the per-province lists.
        cityNames = new ArrayList<>();
        cities.put("西安",new Float[]{34.17f, 108.57f});
        cityNames.add("西安");
        cities.put("安康",new Float[]{32.41f, 109.01f});
        cityNames.add("安康");
        cities.put("宝鸡",new Float[]{34.22f, 107.09f});
        cityNames.add("宝鸡");
        cities.put("韩城",new Float[]{35.28f, 110.27f});
        cityNames.add("韩城");
        cities.put("汉中",new Float[]{33.04f, 107.01f});
        cityNames.add("汉中");
        cities.put("华阴",new Float[]{34.34f, 110.05f});
        cityNames.add("华阴");
        cities.put("商州",new Float[]{33.52f, 109.57f});
        cityNames.add("商州");
        cities.put("铜川",new Float[]{35.06f, 109.07f});
        cityNames.add("铜川");
        cities.put("渭南",new Float[]{34.30f, 109.30f});
        cityNames.add("渭南");
        cities.put("咸阳",new Float[]{34.20f, 108.43f});
        cityNames.add("咸阳");
        cities.put("兴平",new Float[]{34.18f, 108.29f});
        cityNames.add("兴平");
        cities.put("延安",new Float[]{36.35f, 109.28f});
        cityNames.add("延安");
        cities.put("榆林",new Float[]{38.18f, 109.47f});
        cityNames.add("榆林");
        cityNamesByProvince.put("陕西",cityNames);
        provinceCities.put("陕西",cities);

        /**四川*/

        cities = new HashMap<>();
        // Each province's city set is independent. 四川's inner map and 重庆's inner map share no
        // objects, and no lookup falls back from one province to another.
        cityNames = new ArrayList<>();
        cities.put("成都",new Float[]{30.40f, 104.04f});
        cityNames.add("成都");
        cities.put("巴中",new Float[]{31.51f, 106.43f});
        cityNames.add("巴中");
        cities.put("崇州",new Float[]{30.39f, 103.40f});
        cityNames.add("崇州");
        cities.put("达川",new Float[]{31.14f, 107.29f});
        cityNames.add("达川");
        cities.put("德阳",new Float[]{31.09f, 104.22f});
        cityNames.add("德阳");
        cities.put("都江堰",new Float[]{31.01f, 103.37f});
        cityNames.add("都江堰");
        cities.put("峨眉山",new Float[]{29.36f, 103.29f});
        cityNames.add("峨眉山");
        cities.put("涪陵",new Float[]{29.42f, 107.22f});
        cityNames.add("涪陵");
        cities.put("广汉",new Float[]{30.58f, 104.15f});
        cityNames.add("广汉");
        cities.put("广元",new Float[]{32.28f, 105.51f});
        cityNames.add("广元");
        cities.put("华蓥",new Float[]{30.26f, 106.44f});
        cityNames.add("华蓥");
        cities.put("简阳",new Float[]{30.24f, 104.32f});
        cityNames.add("简阳");
        cities.put("江油",new Float[]{31.48f, 104.42f});
        cityNames.add("江油");
        cities.put("阆中",new Float[]{31.36f, 105.58f});
        cityNames.add("阆中");
        cities.put("乐山",new Float[]{29.36f, 103.44f});
        cityNames.add("乐山");
        cities.put("泸州",new Float[]{28.54f, 105.24f});
        cityNames.add("泸州");
        cities.put("绵阳",new Float[]{31.30f, 104.42f});
        cityNames.add("绵阳");
        cities.put("南充",new Float[]{30.49f, 106.04f});
        cityNames.add("南充");
        cities.put("内江",new Float[]{29.36f, 105.02f});
        cityNames.add("内江");
        cities.put("攀枝花",new Float[]{26.34f, 101.43f});
        cityNames.add("攀枝花");
        cities.put("彭州",new Float[]{30.59f, 103.57f});
        cityNames.add("彭州");
        cities.put("邛崃",new Float[]{30.26f, 103.28f});
        cityNames.add("邛崃");
        cities.put("遂宁",new Float[]{30.31f, 105.33f});
        cityNames.add("遂宁");
        cities.put("万县",new Float[]{30.50f, 108.21f});
        cityNames.add("万县");
        cities.put("万源",new Float[]{32.03f, 108.03f});
        cityNames.add("万源");
        cities.put("西昌",new Float[]{27.54f, 102.16f});
        cityNames.add("西昌");
        cities.put("雅安",new Float[]{29.59f, 102.59f});
        cityNames.add("雅安");
        cities.put("宜宾",new Float[]{28.47f, 104.34f});
        cityNames.add("宜宾");
        cities.put("自贡",new Float[]{29.23f, 104.46f});
        cityNames.add("自贡");
        cities.put("资阳",new Float[]{30.09f, 104.38f});
        cityNames.add("资阳");
        cityNamesByProvince.put("四川",cityNames);
        provinceCities.put("四川",cities);

        /**西藏*/

        cities = new HashMap<>();
        // 西藏 holds two cities, so its list and inner map each have size two.
        cityNames = new ArrayList<>();
        cities.put("拉萨",new Float[]{29.39f, 91.08f});
        cityNames.add("拉萨");
        cities.put("日喀则",new Float[]{29.16f, 88.51f});
        cityNames.add("日喀则");
        cityNamesByProvince.put("西藏",cityNames);
        provinceCities.put("西藏",cities);

        /**新疆*/
        cities = new HashMap<>();
        // A literal with one decimal digit, such as 42.5f, is stored exactly, because 42.5 is a
        // sum of powers of two, unlike most two-digit literals in these tables.
        cityNames = new ArrayList<>();
        cities.put("乌鲁木齐",new Float[]{43.45f, 87.36f});
        cityNames.add("乌鲁木齐");
        cities.put("阿克苏",new Float[]{41.09f, 80.19f});
        cityNames.add("阿克苏");
        cities.put("阿勒泰",new Float[]{47.50f, 88.12f});
        cityNames.add("阿勒泰");
        cities.put("阿图什",new Float[]{39.42f, 76.08f});
        cityNames.add("阿图什");
        cities.put("博乐",new Float[]{44.57f, 82.08f});
        cityNames.add("博乐");
        cities.put("昌吉",new Float[]{44.02f, 87.18f});
        cityNames.add("昌吉");
        cities.put("阜康",new Float[]{44.09f, 87.58f});
        cityNames.add("阜康");
        cities.put("哈密",new Float[]{42.5f, 93.28f});
        cityNames.add("哈密");
        cities.put("和田",new Float[]{37.09f, 79.55f});
        cityNames.add("和田");
        cities.put("克拉玛依",new Float[]{45.36f, 84.51f});
        cityNames.add("克拉玛依");
        cities.put("喀什",new Float[]{39.30f, 75.59f});
        cityNames.add("喀什");
        cities.put("库尔勒",new Float[]{41.46f, 86.07f});
        cityNames.add("库尔勒");
        cities.put("奎屯",new Float[]{44.27f, 84.56f});
        cityNames.add("奎屯");
        cities.put("石河子",new Float[]{44.18f, 86.00f});
        cityNames.add("石河子");
        cities.put("塔城",new Float[]{46.46f, 82.59f});
        cityNames.add("塔城");
        cities.put("吐鲁番",new Float[]{42.54f, 89.11f});
        cityNames.add("吐鲁番");
        cities.put("伊宁",new Float[]{43.55f, 81.20f});
        cityNames.add("伊宁");
        cityNamesByProvince.put("新疆",cityNames);
        provinceCities.put("新疆",cities);

        /**云南*/

        cities = new HashMap<>();
        // The layout with a comment per city differs from the other blocks, but the work is the
        // same: one put and one add per city, then both stores under 云南.
        cityNames = new ArrayList<>();

        // 添加昆明
        cities.put("昆明", new Float[]{25.04f, 102.42f});
        cityNames.add("昆明");

        // 添加保山
        cities.put("保山", new Float[]{25.08f, 99.10f});
        cityNames.add("保山");

        // 添加楚雄
        cities.put("楚雄", new Float[]{25.01f, 101.32f});
        cityNames.add("楚雄");

        // 添加大理
        cities.put("大理", new Float[]{25.34f, 100.13f});
        cityNames.add("大理");

        // 添加东川
        cities.put("东川", new Float[]{26.06f, 103.12f});
        cityNames.add("东川");

        // 添加个旧
        cities.put("个旧", new Float[]{23.21f, 103.09f});
        cityNames.add("个旧");

        // 添加景洪
        cities.put("景洪", new Float[]{22.01f, 100.48f});
        cityNames.add("景洪");

        // 添加开远
        cities.put("开远", new Float[]{23.43f, 103.13f});
        cityNames.add("开远");

        // 添加曲靖
        cities.put("曲靖", new Float[]{25.30f, 103.48f});
        cityNames.add("曲靖");

        // 添加瑞丽
        cities.put("瑞丽", new Float[]{24.00f, 97.50f});
        cityNames.add("瑞丽");

        // 添加思茅
        cities.put("思茅", new Float[]{22.48f, 100.58f});
        cityNames.add("思茅");

        // 添加畹町
        cities.put("畹町", new Float[]{24.06f, 98.04f});
        cityNames.add("畹町");

        // 添加宣威
        cities.put("宣威", new Float[]{26.13f, 104.06f});
        cityNames.add("宣威");

        // 添加玉溪
        cities.put("玉溪", new Float[]{24.22f, 102.32f});
        cityNames.add("玉溪");

        // 添加昭通
        cities.put("昭通", new Float[]{27.2f, 103.42f});
        cityNames.add("昭通");

        // 添加并将云南省对应的Map与省份关联
        cityNamesByProvince.put("云南", cityNames);
        provinceCities.put("云南", cities);

        /** 浙江*/
        cities = new HashMap<>();
        // Last city block. It follows the same pattern, and its map and list become reachable only
        // through the two stores at its end.
        cityNames = new ArrayList<>();
        cities.put("杭州", new Float[]{30.16f, 120.10f});
        cityNames.add("杭州");
        cities.put("慈溪", new Float[]{30.11f, 121.15f});
        cityNames.add("慈溪");
        cities.put("东阳", new Float[]{29.16f, 120.14f});
        cityNames.add("东阳");
        cities.put("奉化", new Float[]{29.39f, 121.24f});
        cityNames.add("奉化");
        cities.put("富阳", new Float[]{30.03f, 119.57f});
        cityNames.add("富阳");
        cities.put("海宁", new Float[]{30.32f, 120.42f});
        cityNames.add("海宁");
        cities.put("湖州", new Float[]{30.52f, 120.06f});
        cityNames.add("湖州");
        cities.put("建德", new Float[]{29.29f, 119.16f});
        cityNames.add("建德");
        cities.put("江山", new Float[]{28.45f, 118.37f});
        cityNames.add("江山");
        cities.put("嘉兴", new Float[]{30.46f, 120.45f});
        cityNames.add("嘉兴");
        cities.put("金华", new Float[]{29.07f, 119.39f});
        cityNames.add("金华");
        cities.put("兰溪", new Float[]{29.12f, 119.28f});
        cityNames.add("兰溪");
        cities.put("临海", new Float[]{28.51f, 121.08f});
        cityNames.add("临海");
        cities.put("丽水", new Float[]{28.27f, 119.54f});
        cityNames.add("丽水");
        cities.put("龙泉", new Float[]{28.04f, 119.08f});
        cityNames.add("龙泉");
        cities.put("宁波", new Float[]{29.52f, 121.33f});
        cityNames.add("宁波");
        cities.put("平湖", new Float[]{30.42f, 121.01f});
        cityNames.add("平湖");
        cities.put("衢州", new Float[]{28.58f, 118.52f});
        cityNames.add("衢州");
        cities.put("瑞安", new Float[]{27.48f, 120.38f});
        cityNames.add("瑞安");
        cities.put("上虞", new Float[]{30.01f, 120.52f});
        cityNames.add("上虞");
        cities.put("绍兴", new Float[]{30.0f, 120.34f});
        cityNames.add("绍兴");
        cities.put("台州", new Float[]{28.41f, 121.27f});
        cityNames.add("台州");
        cities.put("桐乡", new Float[]{30.38f, 120.32f});
        cityNames.add("桐乡");
        cities.put("温岭", new Float[]{28.22f, 121.21f});
        cityNames.add("温岭");
        cities.put("温州", new Float[]{28.01f, 120.39f});
        cityNames.add("温州");
        cities.put("萧山", new Float[]{30.09f, 120.16f});
        cityNames.add("萧山");
        cities.put("义乌", new Float[]{29.18f, 120.04f});
        cityNames.add("义乌");
        cities.put("乐清", new Float[]{28.08f, 120.58f});
        cityNames.add("乐清");
        cities.put("余杭", new Float[]{30.26f, 120.18f});
        cityNames.add("余杭");
        cities.put("余姚", new Float[]{30.02f, 121.10f});
        cityNames.add("余姚");
        cities.put("永康", new Float[]{29.54f, 120.01f});
        cityNames.add("永康");
        cities.put("舟山", new Float[]{30.01f, 122.06f});
        cityNames.add("舟山");
        cities.put("诸暨", new Float[]{29.43f, 120.14f});
        cityNames.add("诸暨");
        cityNamesByProvince.put("浙江", cityNames);
        // After this store, both maps hold every key in provinces except 未知. The date table below
        // is filled last; it is the one table toLocalSolarTime reads.
        provinceCities.put("浙江", cities);


        // 按日期的时差修正（秒）
        timeOffsetByDate.put("1月1日", -189);
        // Keys use the M月D日 form with no zero padding, matching the monthDate string built in
        // toLocalSolarTime from the parsed integers. Values are whole seconds added to the
        // reading, and negative ones move it earlier. At longitude 120 on 1月15日, 12:00 minus 547
        // seconds is 11:50:53, shown as 11:50.
        timeOffsetByDate.put("1月2日", -218);
        timeOffsetByDate.put("1月3日", -246);
        timeOffsetByDate.put("1月4日", -273);
        timeOffsetByDate.put("1月5日", -301);
        timeOffsetByDate.put("1月6日", -327);
        timeOffsetByDate.put("1月7日", -354);
        timeOffsetByDate.put("1月8日", -380);
        timeOffsetByDate.put("1月9日", -405);
        timeOffsetByDate.put("1月10日", -430);
        timeOffsetByDate.put("1月11日", -455);
        timeOffsetByDate.put("1月12日", -479);
        timeOffsetByDate.put("1月13日", -502);
        timeOffsetByDate.put("1月14日", -525);
        timeOffsetByDate.put("1月15日", -547);
        timeOffsetByDate.put("1月16日", -568);
        timeOffsetByDate.put("1月17日", -589);
        timeOffsetByDate.put("1月18日", -609);
        timeOffsetByDate.put("1月19日", -628);
        timeOffsetByDate.put("1月20日", -647);
        timeOffsetByDate.put("1月21日", -665);
        timeOffsetByDate.put("1月22日", -682);
        timeOffsetByDate.put("1月23日", -698);
        timeOffsetByDate.put("1月24日", -714);
        timeOffsetByDate.put("1月25日", -728);
        timeOffsetByDate.put("1月26日", -742);
        timeOffsetByDate.put("1月27日", -755);
        timeOffsetByDate.put("1月28日", -779);
        timeOffsetByDate.put("1月29日", -790);
        timeOffsetByDate.put("1月30日", -799);
        timeOffsetByDate.put("1月31日", -817);

        // 2月29日 has a key, but in a year that is not a leap year the strict parser rejects that
        // day, so the lookup succeeds and the method still returns its input. The most negative
        // value in the table is -855 on 2月10日; at longitude 116 it adds to -960 for -1815 seconds,
        // so 08:00 becomes 07:29:45 and prints as 07:29.
        timeOffsetByDate.put("2月1日", -824);
        timeOffsetByDate.put("2月2日", -830);
        timeOffsetByDate.put("2月3日", -836);
        timeOffsetByDate.put("2月4日", -841);
        timeOffsetByDate.put("2月5日", -845);
        timeOffsetByDate.put("2月6日", -849);
        timeOffsetByDate.put("2月7日", -851);
        timeOffsetByDate.put("2月8日", -853);
        timeOffsetByDate.put("2月9日", -854);
        timeOffsetByDate.put("2月10日", -855);
        timeOffsetByDate.put("2月11日", -854);
        timeOffsetByDate.put("2月12日", -853);
        timeOffsetByDate.put("2月13日", -851);
        timeOffsetByDate.put("2月14日", -848);
        timeOffsetByDate.put("2月15日", -845);
        timeOffsetByDate.put("2月16日", -841);
        timeOffsetByDate.put("2月17日", -836);
        timeOffsetByDate.put("2月18日", -831);
        timeOffsetByDate.put("2月19日", -824);
        timeOffsetByDate.put("2月20日", -818);
        timeOffsetByDate.put("2月21日", -810);
        timeOffsetByDate.put("2月22日", -802);
        timeOffsetByDate.put("2月23日", -793);
        timeOffsetByDate.put("2月24日", -784);
        timeOffsetByDate.put("2月25日", -774);
        timeOffsetByDate.put("2月26日", -763);
        timeOffsetByDate.put("2月27日", -752);
        timeOffsetByDate.put("2月28日", -741);
        timeOffsetByDate.put("2月29日", -728);

        // Values rise through March from -716 to -213, changing by 13 to 19 seconds from one day
        // to the next. The table holds one value per day, so a reading late on 3月31日 uses the same
        // offset as one just after midnight.
        timeOffsetByDate.put("3月1日", -716);
        timeOffsetByDate.put("3月2日", -703);
        timeOffsetByDate.put("3月3日", -689);
        timeOffsetByDate.put("3月4日", -675);
        timeOffsetByDate.put("3月5日", -661);
        timeOffsetByDate.put("3月6日", -647);
        timeOffsetByDate.put("3月7日", -632);
        timeOffsetByDate.put("3月8日", -616);
        timeOffsetByDate.put("3月9日", -601);
        timeOffsetByDate.put("3月10日", -585);
        timeOffsetByDate.put("3月11日", -568);
        timeOffsetByDate.put("3月12日", -552);
        timeOffsetByDate.put("3月13日", -535);
        timeOffsetByDate.put("3月14日", -518);
        timeOffsetByDate.put("3月15日", -501);
        timeOffsetByDate.put("3月16日", -484);
        timeOffsetByDate.put("3月17日", -466);
        timeOffsetByDate.put("3月18日", -449);
        timeOffsetByDate.put("3月19日", -431);
        timeOffsetByDate.put("3月20日", -413);
        timeOffsetByDate.put("3月21日", -395);
        timeOffsetByDate.put("3月22日", -377);
        timeOffsetByDate.put("3月23日", -358);
        timeOffsetByDate.put("3月24日", -340);
        timeOffsetByDate.put("3月25日", -322);
        timeOffsetByDate.put("3月26日", -304);
        timeOffsetByDate.put("3月27日", -285);
        timeOffsetByDate.put("3月28日", -267);
        timeOffsetByDate.put("3月29日", -249);
        timeOffsetByDate.put("3月30日", -231);
        timeOffsetByDate.put("3月31日", -213);

        // The sign changes between 4月13日 at -1 and 4月14日 at 13. At longitude 121.5 on 4月13日, the
        // longitude term of 360 plus -1 gives 359 seconds, so 12:00 becomes 12:05:59 and prints as
        // 12:05.
        timeOffsetByDate.put("4月1日", -196);
        timeOffsetByDate.put("4月2日", -178);
        timeOffsetByDate.put("4月3日", -161);
        timeOffsetByDate.put("4月4日", -144);
        timeOffsetByDate.put("4月5日", -127);
        timeOffsetByDate.put("4月6日", -110);
        timeOffsetByDate.put("4月7日", -93);
        timeOffsetByDate.put("4月8日", -77);
        timeOffsetByDate.put("4月9日", -61);
        timeOffsetByDate.put("4月10日", -46);
        timeOffsetByDate.put("4月11日", -30);
        timeOffsetByDate.put("4月12日", -16);
        timeOffsetByDate.put("4月13日", -1);
        timeOffsetByDate.put("4月14日", 13);
        timeOffsetByDate.put("4月15日", 27);
        timeOffsetByDate.put("4月16日", 41);
        timeOffsetByDate.put("4月17日", 54);
        timeOffsetByDate.put("4月18日", 66);
        timeOffsetByDate.put("4月19日", 79);
        timeOffsetByDate.put("4月20日", 91);
        timeOffsetByDate.put("4月21日", 102);
        timeOffsetByDate.put("4月22日", 113);
        timeOffsetByDate.put("4月23日", 124);
        timeOffsetByDate.put("4月24日", 134);
        timeOffsetByDate.put("4月25日", 143);
        timeOffsetByDate.put("4月26日", 153);
        timeOffsetByDate.put("4月27日", 161);
        timeOffsetByDate.put("4月28日", 169);
        timeOffsetByDate.put("4月29日", 177);
        timeOffsetByDate.put("4月30日", 184);

        // The largest May value is 222 on 5月10日 through 5月13日. At longitude 100 the longitude term
        // is -4800, so on 5月12日 the total is -4578 seconds and 12:00 becomes 10:43:42, shown as
        // 10:43.
        timeOffsetByDate.put("5月1日", 190);
        timeOffsetByDate.put("5月2日", 196);
        timeOffsetByDate.put("5月3日", 201);
        timeOffsetByDate.put("5月4日", 206);
        timeOffsetByDate.put("5月5日", 210);
        timeOffsetByDate.put("5月6日", 217);
        timeOffsetByDate.put("5月7日", 216);
        timeOffsetByDate.put("5月8日", 219);
        timeOffsetByDate.put("5月9日", 220);
        timeOffsetByDate.put("5月10日", 222);
        timeOffsetByDate.put("5月11日", 222);
        timeOffsetByDate.put("5月12日", 222);
        timeOffsetByDate.put("5月13日", 222);
        timeOffsetByDate.put("5月14日", 221);
        timeOffsetByDate.put("5月15日", 219);
        timeOffsetByDate.put("5月16日", 217);
        timeOffsetByDate.put("5月17日", 214);
        timeOffsetByDate.put("5月18日", 211);
        timeOffsetByDate.put("5月19日", 207);
        timeOffsetByDate.put("5月20日", 203);
        timeOffsetByDate.put("5月21日", 198);
        timeOffsetByDate.put("5月22日", 193);
        timeOffsetByDate.put("5月23日", 187);
        timeOffsetByDate.put("5月24日", 181);
        timeOffsetByDate.put("5月25日", 174);
        timeOffsetByDate.put("5月26日", 167);
        timeOffsetByDate.put("5月27日", 159);
        timeOffsetByDate.put("5月28日", 151);
        timeOffsetByDate.put("5月29日", 142);
        timeOffsetByDate.put("5月30日", 133);
        timeOffsetByDate.put("5月31日", 124);

        // The sign turns back between 6月11日 at 1 and 6月12日 at -14. At longitude 120 on 6月30日, the
        // -251 seconds turn 06:00 into 05:55:49, shown as 05:55.
        timeOffsetByDate.put("6月1日", 114);
        timeOffsetByDate.put("6月2日", 104);
        timeOffsetByDate.put("6月3日", 94);
        timeOffsetByDate.put("6月4日", 83);
        timeOffsetByDate.put("6月5日", 72);
        timeOffsetByDate.put("6月6日", 60);
        timeOffsetByDate.put("6月7日", 48);
        timeOffsetByDate.put("6月8日", 36);
        timeOffsetByDate.put("6月9日", 24);
        timeOffsetByDate.put("6月10日", 12);
        timeOffsetByDate.put("6月11日", 1);
        timeOffsetByDate.put("6月12日", -14);
        timeOffsetByDate.put("6月13日", -39);
        timeOffsetByDate.put("6月14日", -52);
        timeOffsetByDate.put("6月15日", -65);
        timeOffsetByDate.put("6月16日", -78);
        timeOffsetByDate.put("6月17日", -91);
        timeOffsetByDate.put("6月18日", -105);
        timeOffsetByDate.put("6月19日", -117);
        timeOffsetByDate.put("6月20日", -130);
        timeOffsetByDate.put("6月21日", -143);
        timeOffsetByDate.put("6月22日", -156);
        timeOffsetByDate.put("6月23日", -168);
        timeOffsetByDate.put("6月24日", -181);
        timeOffsetByDate.put("6月25日", -193);
        timeOffsetByDate.put("6月26日", -205);
        timeOffsetByDate.put("6月27日", -217);
        timeOffsetByDate.put("6月28日", -229);
        timeOffsetByDate.put("6月29日", -240);
        timeOffsetByDate.put("6月30日", -251);

        // The lowest July value is -389, on 7月21日 through 7月24日. At longitude 118 on 7月22日 the
        // total is -480 plus -389, or -869 seconds, so 09:10 becomes 08:55:31 and prints as 08:55.
        timeOffsetByDate.put("7月1日", -262);
        timeOffsetByDate.put("7月2日", -273);
        timeOffsetByDate.put("7月3日", -283);
        timeOffsetByDate.put("7月4日", -293);
        timeOffsetByDate.put("7月5日", -302);
        timeOffsetByDate.put("7月6日", -311);
        timeOffsetByDate.put("7月7日", -320);
        timeOffsetByDate.put("7月8日", -328);
        timeOffsetByDate.put("7月9日", -336);
        timeOffsetByDate.put("7月10日", -343);
        timeOffsetByDate.put("7月11日", -350);
        timeOffsetByDate.put("7月12日", -356);
        timeOffsetByDate.put("7月13日", -362);
        timeOffsetByDate.put("7月14日", -368);
        timeOffsetByDate.put("7月15日", -372);
        timeOffsetByDate.put("7月16日", -376);
        timeOffsetByDate.put("7月17日", -380);
        timeOffsetByDate.put("7月18日", -383);
        timeOffsetByDate.put("7月19日", -385);
        timeOffsetByDate.put("7月20日", -387);
        timeOffsetByDate.put("7月21日", -389);
        timeOffsetByDate.put("7月22日", -389);
        timeOffsetByDate.put("7月23日", -389);
        timeOffsetByDate.put("7月24日", -389);
        timeOffsetByDate.put("7月25日", -388);
        timeOffsetByDate.put("7月26日", -386);
        timeOffsetByDate.put("7月27日", -384);
        timeOffsetByDate.put("7月28日", -381);
        timeOffsetByDate.put("7月29日", -377);
        timeOffsetByDate.put("7月30日", -373);
        timeOffsetByDate.put("7月31日", -368);

        // The sign turns positive at 8月29日. Because the seconds are cut off in the output, a small
        // offset can vanish: at longitude 120 on 8月31日, 12:00 plus 41 seconds is 12:00:41, which
        // still prints as 12:00.
        timeOffsetByDate.put("8月1日", -363);
        timeOffsetByDate.put("8月2日", -357);
        timeOffsetByDate.put("8月3日", -351);
        timeOffsetByDate.put("8月4日", -344);
        timeOffsetByDate.put("8月5日", -336);
        timeOffsetByDate.put("8月6日", -328);
        timeOffsetByDate.put("8月7日", -319);
        timeOffsetByDate.put("8月8日", -310);
        timeOffsetByDate.put("8月9日", -300);
        timeOffsetByDate.put("8月10日", -290);
        timeOffsetByDate.put("8月11日", -279);
        timeOffsetByDate.put("8月12日", -267);
        timeOffsetByDate.put("8月13日", -255);
        timeOffsetByDate.put("8月14日", -242);
        timeOffsetByDate.put("8月15日", -229);
        timeOffsetByDate.put("8月16日", -216);
        timeOffsetByDate.put("8月17日", -201);
        timeOffsetByDate.put("8月18日", -187);
        timeOffsetByDate.put("8月19日", -171);
        timeOffsetByDate.put("8月20日", -156);
        timeOffsetByDate.put("8月21日", -140);
        timeOffsetByDate.put("8月22日", -123);
        timeOffsetByDate.put("8月23日", -107);
        timeOffsetByDate.put("8月24日", -89);
        timeOffsetByDate.put("8月25日", -72);
        timeOffsetByDate.put("8月26日", -54);
        timeOffsetByDate.put("8月27日", -35);
        timeOffsetByDate.put("8月28日", -17);
        timeOffsetByDate.put("8月29日", 2);
        timeOffsetByDate.put("8月30日", 21);
        timeOffsetByDate.put("8月31日", 41);

        // At longitude 130 on 9月30日, the longitude term of 2400 plus 640 gives 3040 seconds, so
        // 12:00 becomes 12:50:40 and prints as 12:50.
        timeOffsetByDate.put("9月1日", 60);
        timeOffsetByDate.put("9月2日", 80);
        timeOffsetByDate.put("9月3日", 100);
        timeOffsetByDate.put("9月4日", 121);
        timeOffsetByDate.put("9月5日", 141);
        timeOffsetByDate.put("9月6日", 162);
        timeOffsetByDate.put("9月7日", 183);
        timeOffsetByDate.put("9月8日", 183);
        timeOffsetByDate.put("9月9日", 204);
        timeOffsetByDate.put("9月10日", 225);
        timeOffsetByDate.put("9月11日", 246);
        timeOffsetByDate.put("9月12日", 267);
        timeOffsetByDate.put("9月13日", 288);
        timeOffsetByDate.put("9月14日", 310);
        timeOffsetByDate.put("9月15日", 331);
        timeOffsetByDate.put("9月16日", 353);
        timeOffsetByDate.put("9月17日", 374);
        timeOffsetByDate.put("9月18日", 395);
        timeOffsetByDate.put("9月19日", 417);
        timeOffsetByDate.put("9月20日", 438);
        timeOffsetByDate.put("9月21日", 459);
        timeOffsetByDate.put("9月22日", 480);
        timeOffsetByDate.put("9月23日", 501);
        timeOffsetByDate.put("9月24日", 522);
        timeOffsetByDate.put("9月25日", 542);
        timeOffsetByDate.put("9月26日", 562);
        timeOffsetByDate.put("9月27日", 582);
        timeOffsetByDate.put("9月28日", 602);
        timeOffsetByDate.put("9月29日", 621);
        timeOffsetByDate.put("9月30日", 640);

        // A positive offset can carry the result into the next day. At longitude 120 on
        // 2024年10月31日, 23:50 plus 982 seconds is 00:06:22, printed as 2024年11月01日 00:06.
        timeOffsetByDate.put("10月1日", 659);
        timeOffsetByDate.put("10月2日", 678);
        timeOffsetByDate.put("10月3日", 696);
        timeOffsetByDate.put("10月4日", 696);
        timeOffsetByDate.put("10月5日", 713);
        timeOffsetByDate.put("10月6日", 731);
        timeOffsetByDate.put("10月7日", 748);
        timeOffsetByDate.put("10月8日", 764);
        timeOffsetByDate.put("10月9日", 780);
        timeOffsetByDate.put("10月10日", 796);
        timeOffsetByDate.put("10月11日", 796);
        timeOffsetByDate.put("10月12日", 811);
        timeOffsetByDate.put("10月13日", 825);
        timeOffsetByDate.put("10月14日", 839);
        timeOffsetByDate.put("10月15日", 853);
        timeOffsetByDate.put("10月16日", 866);
        timeOffsetByDate.put("10月17日", 878);
        timeOffsetByDate.put("10月18日", 890);
        timeOffsetByDate.put("10月19日", 901);
        timeOffsetByDate.put("10月20日", 912);
        timeOffsetByDate.put("10月21日", 921);
        timeOffsetByDate.put("10月22日", 931);
        timeOffsetByDate.put("10月23日", 940);
        timeOffsetByDate.put("10月24日", 948);
        timeOffsetByDate.put("10月25日", 955);
        timeOffsetByDate.put("10月26日", 961);
        timeOffsetByDate.put("10月27日", 967);
        timeOffsetByDate.put("10月28日", 972);
        timeOffsetByDate.put("10月29日", 976);
        timeOffsetByDate.put("10月30日", 980);
        timeOffsetByDate.put("10月31日", 982);

        // The largest value in the table is 985, on 11月2日 and 11月3日. Together with -855 on 2月10日,
        // the date term alone spans 1840 seconds, or 30 minutes 40 seconds, over the year.
        timeOffsetByDate.put("11月1日", 984);
        timeOffsetByDate.put("11月2日", 985);
        timeOffsetByDate.put("11月3日", 985);
        timeOffsetByDate.put("11月4日", 984);
        timeOffsetByDate.put("11月5日", 983);
        timeOffsetByDate.put("11月6日", 981);
        timeOffsetByDate.put("11月7日", 977);
        timeOffsetByDate.put("11月8日", 973);
        timeOffsetByDate.put("11月9日", 969);
        timeOffsetByDate.put("11月10日", 963);
        timeOffsetByDate.put("11月11日", 956);
        timeOffsetByDate.put("11月12日", 949);
        timeOffsetByDate.put("11月13日", 941);
        timeOffsetByDate.put("11月14日", 932);
        timeOffsetByDate.put("11月15日", 922);
        timeOffsetByDate.put("11月16日", 911);
        timeOffsetByDate.put("11月17日", 900);
        timeOffsetByDate.put("11月18日", 887);
        timeOffsetByDate.put("11月19日", 874);
        timeOffsetByDate.put("11月20日", 860);
        timeOffsetByDate.put("11月21日", 846);
        timeOffsetByDate.put("11月22日", 830);
        timeOffsetByDate.put("11月23日", 814);
        timeOffsetByDate.put("11月24日", 797);
        timeOffsetByDate.put("11月25日", 779);
        timeOffsetByDate.put("11月26日", 760);
        timeOffsetByDate.put("11月27日", 741);
        timeOffsetByDate.put("11月28日", 721);
        timeOffsetByDate.put("11月29日", 700);
        timeOffsetByDate.put("11月30日", 678);

        // Values fall by about 30 seconds a day and change sign between 12月24日 at 23 and 12月25日 at
        // -7. 12月31日 at -183 and 1月1日 at -189 differ by only 6 seconds, so results do not jump
        // across the year boundary.
        timeOffsetByDate.put("12月1日", 656);
        timeOffsetByDate.put("12月2日", 633);
        timeOffsetByDate.put("12月3日", 609);
        timeOffsetByDate.put("12月4日", 585);
        timeOffsetByDate.put("12月5日", 561);
        timeOffsetByDate.put("12月6日", 535);
        timeOffsetByDate.put("12月7日", 509);
        timeOffsetByDate.put("12月8日", 483);
        timeOffsetByDate.put("12月9日", 456);
        timeOffsetByDate.put("12月10日", 429);
        timeOffsetByDate.put("12月11日", 402);
        timeOffsetByDate.put("12月12日", 374);
        timeOffsetByDate.put("12月13日", 346);
        timeOffsetByDate.put("12月14日", 317);
        timeOffsetByDate.put("12月15日", 288);
        timeOffsetByDate.put("12月16日", 259);
        timeOffsetByDate.put("12月17日", 230);
        timeOffsetByDate.put("12月18日", 201);
        timeOffsetByDate.put("12月19日", 171);
        timeOffsetByDate.put("12月20日", 142);
        timeOffsetByDate.put("12月21日", 112);
        timeOffsetByDate.put("12月22日", 82);
        timeOffsetByDate.put("12月23日", 52);
        timeOffsetByDate.put("12月24日", 23);
        timeOffsetByDate.put("12月25日", -7);
        timeOffsetByDate.put("12月26日", -37);
        timeOffsetByDate.put("12月27日", -66);
        timeOffsetByDate.put("12月28日", -96);
        timeOffsetByDate.put("12月29日", -125);
        timeOffsetByDate.put("12月30日", -154);
        timeOffsetByDate.put("12月31日", -183);
    }

    /**
     * Declared after loadData, but as a static field it exists from class initialisation and
     * starts as null like the other tables. toLocalSolarTime reads it directly, so loadData must
     * fill it first. It ends up with 366 keys in M月D日 form, each mapped to whole seconds.
     */
    public static HashMap<String, Integer> timeOffsetByDate;
}
