package app.bazi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Scores a chart of four stem/branch pairs across the five elements. Every map it builds is keyed
 * by the same five element characters, so any key outside that set breaks the lookups.
 */
public class FiveElements {
    /**
     * Returns the multiplier for element str2 under branch str. An unknown branch makes the inner
     * get run on null and throw a NullPointerException. An unknown element unboxes a null Float
     * and throws as well.
     */
    public static float getRatio(String str, String str2) {
        // The whole table is rebuilt on every call, and analyze calls this five times per chart.
        HashMap hashMap = new HashMap<String, HashMap<String, Float>>();
        HashMap hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 1.571d));
        hashMap2.put("火", Float.valueOf((float) 1.548d));
        hashMap2.put("土", Float.valueOf((float) 0.924d));
        hashMap2.put("金", Float.valueOf((float) 0.716d));
        hashMap2.put("水", Float.valueOf((float) 0.862d));
        hashMap.put("寅", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 2.0d));
        hashMap2.put("火", Float.valueOf((float) 1.414d));
        hashMap2.put("土", Float.valueOf((float) 0.5d));
        hashMap2.put("金", Float.valueOf((float) 0.707d));
        hashMap2.put("水", Float.valueOf((float) 1.0d));
        hashMap.put("卯", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 1.166d));
        hashMap2.put("火", Float.valueOf((float) 1.074d));
        hashMap2.put("土", Float.valueOf((float) 1.421d));
        hashMap2.put("金", Float.valueOf((float) 1.161d));
        hashMap2.put("水", Float.valueOf((float) 0.8d));
        hashMap.put("辰", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 0.862d));
        hashMap2.put("火", Float.valueOf((float) 1.571d));
        hashMap2.put("土", Float.valueOf((float) 1.548d));
        hashMap2.put("金", Float.valueOf((float) 0.924d));
        hashMap2.put("水", Float.valueOf((float) 0.716d));
        hashMap.put("巳", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 0.912d));
        hashMap2.put("火", Float.valueOf((float) 1.7d));
        hashMap2.put("土", Float.valueOf((float) 1.59d));
        hashMap2.put("金", Float.valueOf((float) 0.774d));
        hashMap2.put("水", Float.valueOf((float) 0.645d));
        hashMap.put("午", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 0.924d));
        hashMap2.put("火", Float.valueOf((float) 1.341d));
        hashMap2.put("土", Float.valueOf((float) 1.674d));
        hashMap2.put("金", Float.valueOf((float) 1.069d));
        hashMap2.put("水", Float.valueOf((float) 0.612d));
        hashMap.put("未", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 0.795d));
        hashMap2.put("火", Float.valueOf((float) 0.674d));
        hashMap2.put("土", Float.valueOf((float) 1.012d));
        hashMap2.put("金", Float.valueOf((float) 1.641d));
        hashMap2.put("水", Float.valueOf((float) 1.498d));
        hashMap.put("申", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 0.5d));
        hashMap2.put("火", Float.valueOf((float) 0.707d));
        hashMap2.put("土", Float.valueOf((float) 1.0d));
        hashMap2.put("金", Float.valueOf((float) 2.0d));
        hashMap2.put("水", Float.valueOf((float) 1.414d));
        hashMap.put("酉", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 0.674d));
        hashMap2.put("火", Float.valueOf((float) 1.012d));
        hashMap2.put("土", Float.valueOf((float) 1.641d));
        hashMap2.put("金", Float.valueOf((float) 1.498d));
        hashMap2.put("水", Float.valueOf((float) 0.795d));
        hashMap.put("戌", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 1.59d));
        hashMap2.put("火", Float.valueOf((float) 0.774d));
        hashMap2.put("土", Float.valueOf((float) 0.645d));
        hashMap2.put("金", Float.valueOf((float) 0.912d));
        hashMap2.put("水", Float.valueOf((float) 1.7d));
        hashMap.put("亥", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 1.414d));
        hashMap2.put("火", Float.valueOf((float) 0.5d));
        hashMap2.put("土", Float.valueOf((float) 0.707d));
        hashMap2.put("金", Float.valueOf((float) 1.0d));
        hashMap2.put("水", Float.valueOf((float) 2.0d));
        hashMap.put("子", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("木", Float.valueOf((float) 0.898d));
        hashMap2.put("火", Float.valueOf((float) 0.821d));
        hashMap2.put("土", Float.valueOf((float) 1.512d));
        hashMap2.put("金", Float.valueOf((float) 1.348d));
        hashMap2.put("水", Float.valueOf((float) 1.041d));
        hashMap.put("丑", hashMap2);
        // The branch is the outer key and the element is the inner key. For example, ("卯", "木")
        // gives 2.0 and ("酉", "木") gives 0.5.
        return (Float) ((HashMap) hashMap.get(str)).get(str2);
    }

    /**
     * Expects at least eight entries, alternating stem and branch, so even indexes are stems and
     * odd indexes are branches. Fewer than eight throws ArrayIndexOutOfBoundsException.
     */
    public static ChartData analyze(String[] strArr) {
        ChartData chartData = new ChartData();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        HashMap hashMap4 = new HashMap();
        // Each element starts at 0 in both tallies, so the unboxing in the loop below never sees a
        // missing key. Adding a sixth element key would need matching entries in every table.
        hashMap3.put("木", Integer.valueOf(0));
        hashMap3.put("火", Integer.valueOf(0));
        hashMap3.put("土", Integer.valueOf(0));
        hashMap3.put("金", Integer.valueOf(0));
        hashMap3.put("水", Integer.valueOf(0));
        hashMap4.put("木", Integer.valueOf(0));
        hashMap4.put("火", Integer.valueOf(0));
        hashMap4.put("土", Integer.valueOf(0));
        hashMap4.put("金", Integer.valueOf(0));
        hashMap4.put("水", Integer.valueOf(0));
        int i = 0;
        while (i < 8) {
            String stemElement = BaziCalendar.stemElement(strArr[i]);
            // A stem adds a flat 100 to its element and counts as one occurrence.
            if (i % 2 == 0) {
                hashMap3.put(stemElement, Integer.valueOf(((Integer) hashMap3.get(stemElement)).intValue() + 100));
                hashMap4.put(stemElement, Integer.valueOf(((Integer) hashMap4.get(stemElement)).intValue() + 1));
            } else {
                // A branch spreads its weights over its hidden stems, and each hidden stem adds
                // one to the count. So "丑" adds 60, 30 and 10 to three elements and three to the
                // counts. A branch missing from getWeights, such as "子" in the odd slot if its
                // entry were removed, would throw here.
                HashMap weights = getWeights(strArr[i]);
                for (Map.Entry entry : (Set<Map.Entry>) weights.entrySet()) {
                    String str = (String) entry.getKey();
                    int intValue = ((Integer) entry.getValue()).intValue();
                    stemElement = BaziCalendar.stemElement(str);
                    hashMap3.put(stemElement, Integer.valueOf(((Integer) hashMap3.get(stemElement)).intValue() + intValue));
                    hashMap4.put(stemElement, Integer.valueOf(((Integer) hashMap4.get(stemElement)).intValue() + 1));
                }
            }
            i++;
        }
        HashMap hashMap5 = new HashMap();
        // The raw scores are scaled by the table row of strArr[3], the branch at index 3. With 200
        // wood points under "卯", wood becomes 200 × 2.0 = 400.
        hashMap5.put("木", Float.valueOf(((float) ((Integer) hashMap3.get("木")).intValue()) * getRatio(strArr[3], "木")));
        hashMap5.put("火", Float.valueOf(((float) ((Integer) hashMap3.get("火")).intValue()) * getRatio(strArr[3], "火")));
        hashMap5.put("土", Float.valueOf(((float) ((Integer) hashMap3.get("土")).intValue()) * getRatio(strArr[3], "土")));
        hashMap5.put("金", Float.valueOf(((float) ((Integer) hashMap3.get("金")).intValue()) * getRatio(strArr[3], "金")));
        hashMap5.put("水", Float.valueOf(((float) ((Integer) hashMap3.get("水")).intValue()) * getRatio(strArr[3], "水")));
        // strArr[4] is used as the reference stem. Its own element and the one returned by
        // generatingElement form the first group, and every other element forms the second group.
        String stemElement2 = BaziCalendar.stemElement(strArr[4]);
        String producedElement = BaziCalendar.generatingElement(stemElement2);
        Float valueOf = Float.valueOf(0.0f);
        Float valueOf2 = Float.valueOf(0.0f);
        float sum = 0.0f;
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap5.entrySet()) {
            String str2 = (String) entry2.getKey();
            sum += ((Float) entry2.getValue()).floatValue();
        }
        // Each value below is divided by the average of the five scaled scores. For example, a
        // total of 500 gives f = 100, so a score of 150 becomes 1.5. If every score is 0, f is 0
        // and the divisions give NaN.
        float f = sum / 5.0f;
        // 10000 is the start value for the search for the smallest score in each group. A scaled
        // score at or above 10000 is never picked, and the matching name then stays "".
        float f2 = 10000.0f;
        String stemElement = "";
        String str3 = stemElement;
        float f3 = 10000.0f;
        for (Map.Entry entry22 : (Set<Map.Entry>) hashMap5.entrySet()) {
            String str2 = (String) entry22.getKey();
            float floatValue = ((Float) entry22.getValue()).floatValue();
            // If generatingElement returns the same element as the reference stem, this group
            // holds one element instead of two.
            if (str2.equals(stemElement2) || str2.equals(producedElement)) {
                hashMap.put(str2, Float.valueOf(floatValue / f));
                // The strict less-than keeps the first minimum found. Because HashMap order is not
                // fixed, ties resolve in map iteration order.
                if (floatValue < f3) {
                    str3 = str2;
                    f3 = floatValue;
                }
                valueOf = Float.valueOf(valueOf.floatValue() + floatValue);
            } else {
                hashMap2.put(str2, Float.valueOf(floatValue / f));
                if (floatValue < f2) {
                    stemElement = str2;
                    f2 = floatValue;
                }
                valueOf2 = Float.valueOf(valueOf2.floatValue() + floatValue);
            }
        }
        // The two ratio maps never share a key, and together they cover all five elements.
        chartData.setValueMap(hashMap);
        chartData.setLabelMap(hashMap2);
        chartData.setCountMap(hashMap4);
        // The group sums are divided by the same average, so the two results add up to 5 when f is
        // nonzero.
        chartData.setMinValue(valueOf.floatValue() / f);
        chartData.setMaxValue(valueOf2.floatValue() / f);
        chartData.setTitle(str3);
        chartData.setUnit(stemElement);
        return chartData;
    }

    /**
     * Gives the hidden-stem weights for a branch. The weights in each entry add up to 100. An
     * unknown branch returns null.
     */
    public static HashMap<String, Integer> getWeights(String str) {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        hashMap2.put("癸", Integer.valueOf(100));
        hashMap.put("子", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("己", Integer.valueOf(60));
        hashMap2.put("癸", Integer.valueOf(30));
        hashMap2.put("辛", Integer.valueOf(10));
        hashMap.put("丑", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("甲", Integer.valueOf(60));
        hashMap2.put("丙", Integer.valueOf(30));
        hashMap2.put("戊", Integer.valueOf(10));
        hashMap.put("寅", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("乙", Integer.valueOf(100));
        hashMap.put("卯", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("戊", Integer.valueOf(60));
        hashMap2.put("乙", Integer.valueOf(30));
        hashMap2.put("癸", Integer.valueOf(10));
        hashMap.put("辰", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("丙", Integer.valueOf(60));
        hashMap2.put("戊", Integer.valueOf(30));
        hashMap2.put("庚", Integer.valueOf(10));
        hashMap.put("巳", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("丁", Integer.valueOf(70));
        hashMap2.put("己", Integer.valueOf(30));
        hashMap.put("午", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("己", Integer.valueOf(60));
        hashMap2.put("丁", Integer.valueOf(30));
        hashMap2.put("乙", Integer.valueOf(10));
        hashMap.put("未", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("庚", Integer.valueOf(60));
        hashMap2.put("壬", Integer.valueOf(30));
        hashMap2.put("戊", Integer.valueOf(10));
        hashMap.put("申", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("辛", Integer.valueOf(100));
        hashMap.put("酉", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("戊", Integer.valueOf(60));
        hashMap2.put("辛", Integer.valueOf(30));
        hashMap2.put("丁", Integer.valueOf(10));
        hashMap.put("戌", hashMap2);
        hashMap2 = new HashMap();
        hashMap2.put("壬", Integer.valueOf(70));
        hashMap2.put("甲", Integer.valueOf(30));
        hashMap.put("亥", hashMap2);
        return (HashMap) hashMap.get(str);
    }
}
