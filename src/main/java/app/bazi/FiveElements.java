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
     * Returns the multiplier for element under branch. An unknown branch makes the inner
     * get run on null and throw a NullPointerException. An unknown element unboxes a null Float
     * and throws as well.
     */
    public static float getRatio(String branch, String element) {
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
        return (Float) ((HashMap) hashMap.get(branch)).get(element);
    }

    /**
     * Expects at least eight entries, alternating stem and branch, so even indexes are stems and
     * odd indexes are branches. Fewer than eight throws ArrayIndexOutOfBoundsException.
     */
    public static ChartData analyze(String[] ganzhi) {
        ChartData chartData = new ChartData();
        HashMap sameRatios = new HashMap();
        HashMap otherRatios = new HashMap();
        HashMap scores = new HashMap();
        HashMap counts = new HashMap();
        // Each element starts at 0 in both tallies, so the unboxing in the loop below never sees a
        // missing key. Adding a sixth element key would need matching entries in every table.
        scores.put("木", Integer.valueOf(0));
        scores.put("火", Integer.valueOf(0));
        scores.put("土", Integer.valueOf(0));
        scores.put("金", Integer.valueOf(0));
        scores.put("水", Integer.valueOf(0));
        counts.put("木", Integer.valueOf(0));
        counts.put("火", Integer.valueOf(0));
        counts.put("土", Integer.valueOf(0));
        counts.put("金", Integer.valueOf(0));
        counts.put("水", Integer.valueOf(0));
        int i = 0;
        while (i < 8) {
            String stemElement = BaziCalendar.stemElement(ganzhi[i]);
            // A stem adds a flat 100 to its element and counts as one occurrence.
            if (i % 2 == 0) {
                scores.put(stemElement, Integer.valueOf(((Integer) scores.get(stemElement)).intValue() + 100));
                counts.put(stemElement, Integer.valueOf(((Integer) counts.get(stemElement)).intValue() + 1));
            } else {
                // A branch spreads its weights over its hidden stems, and each hidden stem adds
                // one to the count. So "丑" adds 60, 30 and 10 to three elements and three to the
                // counts. A branch missing from getWeights, such as "子" in the odd slot if its
                // entry were removed, would throw here.
                HashMap weights = getWeights(ganzhi[i]);
                for (Map.Entry entry : (Set<Map.Entry>) weights.entrySet()) {
                    String hiddenStem = (String) entry.getKey();
                    int weight = ((Integer) entry.getValue()).intValue();
                    stemElement = BaziCalendar.stemElement(hiddenStem);
                    scores.put(stemElement, Integer.valueOf(((Integer) scores.get(stemElement)).intValue() + weight));
                    counts.put(stemElement, Integer.valueOf(((Integer) counts.get(stemElement)).intValue() + 1));
                }
            }
            i++;
        }
        HashMap scaledScores = new HashMap();
        // The raw scores are scaled by the table row of ganzhi[3], the branch at index 3. With 200
        // wood points under "卯", wood becomes 200 × 2.0 = 400.
        scaledScores.put("木", Float.valueOf(((float) ((Integer) scores.get("木")).intValue()) * getRatio(ganzhi[3], "木")));
        scaledScores.put("火", Float.valueOf(((float) ((Integer) scores.get("火")).intValue()) * getRatio(ganzhi[3], "火")));
        scaledScores.put("土", Float.valueOf(((float) ((Integer) scores.get("土")).intValue()) * getRatio(ganzhi[3], "土")));
        scaledScores.put("金", Float.valueOf(((float) ((Integer) scores.get("金")).intValue()) * getRatio(ganzhi[3], "金")));
        scaledScores.put("水", Float.valueOf(((float) ((Integer) scores.get("水")).intValue()) * getRatio(ganzhi[3], "水")));
        // ganzhi[4] is used as the reference stem. Its own element and the one returned by
        // generatingElement form the first group, and every other element forms the second group.
        String dayElement = BaziCalendar.stemElement(ganzhi[4]);
        String generatingElement = BaziCalendar.generatingElement(dayElement);
        Float sameSum = Float.valueOf(0.0f);
        Float otherSum = Float.valueOf(0.0f);
        float sum = 0.0f;
        for (Map.Entry entry : (Set<Map.Entry>) scaledScores.entrySet()) {
            sum += ((Float) entry.getValue()).floatValue();
        }
        // Each value below is divided by the average of the five scaled scores. For example, a
        // total of 500 gives average = 100, so a score of 150 becomes 1.5. If every score is 0,
        // average is 0 and the divisions give NaN.
        float average = sum / 5.0f;
        // 10000 is the start value for the search for the smallest score in each group. A scaled
        // score at or above 10000 is never picked, and the matching name then stays "".
        float otherMinScore = 10000.0f;
        String otherMinElement = "";
        String sameMinElement = otherMinElement;
        float sameMinScore = 10000.0f;
        for (Map.Entry entry : (Set<Map.Entry>) scaledScores.entrySet()) {
            String element = (String) entry.getKey();
            float score = ((Float) entry.getValue()).floatValue();
            // If generatingElement returns the same element as the reference stem, this group
            // holds one element instead of two.
            if (element.equals(dayElement) || element.equals(generatingElement)) {
                sameRatios.put(element, Float.valueOf(score / average));
                // The strict less-than keeps the first minimum found. Because HashMap order is not
                // fixed, ties resolve in map iteration order.
                if (score < sameMinScore) {
                    sameMinElement = element;
                    sameMinScore = score;
                }
                sameSum = Float.valueOf(sameSum.floatValue() + score);
            } else {
                otherRatios.put(element, Float.valueOf(score / average));
                if (score < otherMinScore) {
                    otherMinElement = element;
                    otherMinScore = score;
                }
                otherSum = Float.valueOf(otherSum.floatValue() + score);
            }
        }
        // The two ratio maps never share a key, and together they cover all five elements.
        chartData.setSameRatios(sameRatios);
        chartData.setOtherRatios(otherRatios);
        chartData.setCountMap(counts);
        // The group sums are divided by the same average, so the two results add up to 5 when
        // average is nonzero.
        chartData.setSameShare(sameSum.floatValue() / average);
        chartData.setOtherShare(otherSum.floatValue() / average);
        chartData.setWeakestSame(sameMinElement);
        chartData.setWeakestOther(otherMinElement);
        return chartData;
    }

    /**
     * Gives the hidden-stem weights for a branch. The weights in each entry add up to 100. An
     * unknown branch returns null.
     */
    public static HashMap<String, Integer> getWeights(String branch) {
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
        return (HashMap) hashMap.get(branch);
    }
}
