/*
 * Maps a date string to a star-sign name by parsing its month and day and comparing month*100+day
 * against fixed inclusive ranges.
 */
package app.bazi;

public class ZodiacSign {

    /**
     * 星座日期划分:
     *
     * 水瓶座：1月20日 - 2月18日
     * 双鱼座：2月19日 - 3月20日
     * 白羊座：3月21日 - 4月19日
     * 金牛座：4月20日 - 5月20日
     * 双子座：5月21日 - 6月21日
     * 巨蟹座：6月22日 - 7月22日
     * 狮子座：7月23日 - 8月22日
     * 处女座：8月23日 - 9月22日
     * 天秤座：9月23日 - 10月22日
     * 天蝎座：10月23日 - 11月22日
     * 射手座：11月23日 - 12月21日
     * 摩羯座：12月22日 - 1月19日
     * */


    // 输入格式如: 2000年1月1日 12:00
    public static String zodiacSign(String solarDate) {
        String ret = "";

        // Splits on 年, 月 and 日 in turn; input missing one of them, or with a non-numeric part,
        // throws instead of returning "".
        String[] parts = solarDate.split("年");
        int yy = Integer.parseInt(parts[0]);
        parts = parts[1].split("月");
        int mm = Integer.parseInt(parts[0]);
        parts = parts[1].split("日");
        int dd = Integer.parseInt(parts[0]);

        // Example: 3月21日 gives 321, the first value of the 321–419 range; the year and the time
        // are not used.
        int mdd = mm*100+dd;

        if(mdd >=120 && mdd <=218) {
            ret = "水瓶座";
        }else if(mdd >=219 && mdd <=320) {
            ret = "双鱼座";
        }else if(mdd >=321 && mdd <=419) {
            ret = "白羊座";
        }else if(mdd >=420 && mdd <=520) {
            ret = "金牛座";
        }else if(mdd >=521 && mdd <=621) {
            ret = "双子座";
        }else if(mdd >=622 && mdd <=722) {
            ret = "巨蟹座";
        }else if(mdd >=723 && mdd <=822) {
            ret = "狮子座";
        }else if(mdd >=823 && mdd <=922) {
            ret = "处女座";
        }else if(mdd >=923 && mdd <=1022) {
            ret = "天秤座";
        }else if(mdd >=1023 && mdd <=1122) {
            ret = "天蝎座";
        }else if(mdd >=1123 && mdd <=1221) {
            ret = "射手座";
        }else if((mdd >=1222 && mdd <=1231) || (mdd >=101 && mdd <=119)) {
            ret = "摩羯座";
        }else {
            ret = "";
        }

        return ret;
    }
}
