/*
 * Scores the five elements of an eight-entry ganzhi array and returns the result in a ChartData.
 * analyze walks the array, adding a flat 100 for each even-index stem and, for each odd-index
 * branch, the hidden-stem weights from getWeights. It then multiplies each element total by the
 * getRatio row chosen by ganzhi[3] and splits the elements into two groups around the element of
 * ganzhi[4]. It records per-element ratios, group shares, the weakest element of each group and
 * how often each element appeared. Both lookup tables are built as fresh maps inside every call,
 * and no state is kept between calls.
 */
package app.bazi;

import java.util.HashMap;
import java.util.Map;

public class FiveElements {
    /**
     * Returns the multiplier for element under branch. An unknown branch makes the inner
     * get run on null and throw a NullPointerException. An unknown element unboxes a null Float
     * and throws as well.
     */
    public static float getRatio(String branch, String element) {
        // Built anew on every call and never stored, so analyze's five calls build it five times;
        // each of the twelve rows has the same five element keys.
        HashMap<String, HashMap<String, Float>> table = new HashMap<String, HashMap<String, Float>>();
        HashMap<String, Float> row = new HashMap<String, Float>();
        row.put("木", 1.571f);
        row.put("火", 1.548f);
        row.put("土", 0.924f);
        row.put("金", 0.716f);
        row.put("水", 0.862f);
        table.put("寅", row);
        row = new HashMap<String, Float>();
        row.put("木", 2.0f);
        row.put("火", 1.414f);
        row.put("土", 0.5f);
        row.put("金", 0.707f);
        row.put("水", 1.0f);
        table.put("卯", row);
        row = new HashMap<String, Float>();
        row.put("木", 1.166f);
        row.put("火", 1.074f);
        row.put("土", 1.421f);
        row.put("金", 1.161f);
        row.put("水", 0.8f);
        table.put("辰", row);
        row = new HashMap<String, Float>();
        row.put("木", 0.862f);
        row.put("火", 1.571f);
        row.put("土", 1.548f);
        row.put("金", 0.924f);
        row.put("水", 0.716f);
        table.put("巳", row);
        row = new HashMap<String, Float>();
        row.put("木", 0.912f);
        row.put("火", 1.7f);
        row.put("土", 1.59f);
        row.put("金", 0.774f);
        row.put("水", 0.645f);
        table.put("午", row);
        row = new HashMap<String, Float>();
        row.put("木", 0.924f);
        row.put("火", 1.341f);
        row.put("土", 1.674f);
        row.put("金", 1.069f);
        row.put("水", 0.612f);
        table.put("未", row);
        row = new HashMap<String, Float>();
        row.put("木", 0.795f);
        row.put("火", 0.674f);
        row.put("土", 1.012f);
        row.put("金", 1.641f);
        row.put("水", 1.498f);
        table.put("申", row);
        row = new HashMap<String, Float>();
        row.put("木", 0.5f);
        row.put("火", 0.707f);
        row.put("土", 1.0f);
        row.put("金", 2.0f);
        row.put("水", 1.414f);
        table.put("酉", row);
        row = new HashMap<String, Float>();
        row.put("木", 0.674f);
        row.put("火", 1.012f);
        row.put("土", 1.641f);
        row.put("金", 1.498f);
        row.put("水", 0.795f);
        table.put("戌", row);
        row = new HashMap<String, Float>();
        row.put("木", 1.59f);
        row.put("火", 0.774f);
        row.put("土", 0.645f);
        row.put("金", 0.912f);
        row.put("水", 1.7f);
        table.put("亥", row);
        row = new HashMap<String, Float>();
        row.put("木", 1.414f);
        row.put("火", 0.5f);
        row.put("土", 0.707f);
        row.put("金", 1.0f);
        row.put("水", 2.0f);
        table.put("子", row);
        row = new HashMap<String, Float>();
        row.put("木", 0.898f);
        row.put("火", 0.821f);
        row.put("土", 1.512f);
        row.put("金", 1.348f);
        row.put("水", 1.041f);
        table.put("丑", row);
        // The first get picks the branch row and the second picks the multiplier, which is unboxed
        // to the float return type.
        return table.get(branch).get(element);
    }

    /**
     * Needs at least eight entries: indexes 0, 2, 4 and 6 are read as stems by
     * BaziCalendar.stemElement, and 1, 3, 5 and 7 as branches for getWeights; ganzhi[3] must also
     * be a key of the getRatio table, and entries past index 7 are ignored.
     */
    public static ChartData analyze(String[] ganzhi) {
        ChartData chartData = new ChartData();
        // Each of the five scaled elements lands in exactly one of these two maps, so together
        // they cover all five keys.
        HashMap<String, Float> sameRatios = new HashMap<String, Float>();
        HashMap<String, Float> otherRatios = new HashMap<String, Float>();
        // scores holds weighted points per element, and counts holds how many stems, visible or
        // hidden, fed each element; starting all five at 0 keeps the later get calls on those keys
        // from unboxing null.
        HashMap<String, Integer> scores = new HashMap<String, Integer>();
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        scores.put("木", 0);
        scores.put("火", 0);
        scores.put("土", 0);
        scores.put("金", 0);
        scores.put("水", 0);
        counts.put("木", 0);
        counts.put("火", 0);
        counts.put("土", 0);
        counts.put("金", 0);
        counts.put("水", 0);
        int i = 0;
        // Even indexes are stems worth 100 each, and odd indexes are branches whose hidden stems
        // share a weight row; every getWeights row sums to 100, so a chart that gets through this
        // loop has raw scores totalling 800.
        while (i < 8) {
            String stemElement = BaziCalendar.stemElement(ganzhi[i]);
            if (i % 2 == 0) {
                scores.put(stemElement, scores.get(stemElement) + 100);
                counts.put(stemElement, counts.get(stemElement) + 1);
            } else {
                // For "丑" this adds 60, 30 and 10 to the elements of 己, 癸 and 辛 and raises each of
                // those counts by one, so one branch can raise counts by up to three in total.
                HashMap<String, Integer> weights = getWeights(ganzhi[i]);
                for (Map.Entry<String, Integer> entry : weights.entrySet()) {
                    String hiddenStem = entry.getKey();
                    int weight = entry.getValue();
                    stemElement = BaziCalendar.stemElement(hiddenStem);
                    scores.put(stemElement, scores.get(stemElement) + weight);
                    counts.put(stemElement, counts.get(stemElement) + 1);
                }
            }
            i++;
        }
        HashMap<String, Float> scaledScores = new HashMap<String, Float>();
        // The raw scores are scaled by the table row of ganzhi[3], the branch at index 3. With 200
        // wood points under "卯", wood becomes 200 × 2.0 = 400.
        scaledScores.put("木", scores.get("木") * getRatio(ganzhi[3], "木"));
        scaledScores.put("火", scores.get("火") * getRatio(ganzhi[3], "火"));
        scaledScores.put("土", scores.get("土") * getRatio(ganzhi[3], "土"));
        scaledScores.put("金", scores.get("金") * getRatio(ganzhi[3], "金"));
        scaledScores.put("水", scores.get("水") * getRatio(ganzhi[3], "水"));
        // ganzhi[4] is used as the reference stem. Its own element and the one returned by
        // generatingElement form the first group, and every other element forms the second group.
        String dayElement = BaziCalendar.stemElement(ganzhi[4]);
        String generatingElement = BaziCalendar.generatingElement(dayElement);
        float sameSum = 0.0f;
        float otherSum = 0.0f;
        float sum = 0.0f;
        // This sum is taken after scaling, so unlike the raw 800 it changes with the row picked by
        // ganzhi[3].
        for (Map.Entry<String, Float> entry : scaledScores.entrySet()) {
            sum += entry.getValue();
        }
        // Each value below is divided by the average of the five scaled scores. For example, a
        // total of 500 gives average = 100, so a score of 150 becomes 1.5. If every score is 0,
        // average is 0 and the divisions give NaN.
        float average = sum / 5.0f;
        // Both minimum searches start at 10000, so an element is recorded only if its scaled score
        // is below that, and a group with no such element keeps the empty string; with strict <, a
        // tie goes to whichever element HashMap iteration reaches first.
        float otherMinScore = 10000.0f;
        String otherMinElement = "";
        String sameMinElement = otherMinElement;
        float sameMinScore = 10000.0f;
        for (Map.Entry<String, Float> entry : scaledScores.entrySet()) {
            String element = entry.getKey();
            float score = entry.getValue();
            // Membership is tested against both dayElement and generatingElement, so the first
            // group holds one or two elements and the second holds the rest.
            if (element.equals(dayElement) || element.equals(generatingElement)) {
                sameRatios.put(element, score / average);
                if (score < sameMinScore) {
                    sameMinElement = element;
                    sameMinScore = score;
                }
                sameSum += score;
            } else {
                otherRatios.put(element, score / average);
                if (score < otherMinScore) {
                    otherMinElement = element;
                    otherMinScore = score;
                }
                otherSum += score;
            }
        }
        chartData.setSameRatios(sameRatios);
        chartData.setOtherRatios(otherRatios);
        chartData.setCountMap(counts);
        // The group sums are divided by the same average, so the two results add up to 5 when
        // average is nonzero.
        chartData.setSameShare(sameSum / average);
        chartData.setOtherShare(otherSum / average);
        chartData.setWeakestSame(sameMinElement);
        chartData.setWeakestOther(otherMinElement);
        return chartData;
    }

    /**
     * Returns the hidden stems of a branch with integer weights that add to 100 in every row; a
     * branch outside the twelve keys yields null, and analyze then fails when it calls entrySet on
     * it.
     */
    public static HashMap<String, Integer> getWeights(String branch) {
        HashMap<String, HashMap<String, Integer>> table = new HashMap<String, HashMap<String, Integer>>();
        HashMap<String, Integer> row = new HashMap<String, Integer>();
        row.put("癸", 100);
        table.put("子", row);
        row = new HashMap<String, Integer>();
        row.put("己", 60);
        row.put("癸", 30);
        row.put("辛", 10);
        table.put("丑", row);
        row = new HashMap<String, Integer>();
        row.put("甲", 60);
        row.put("丙", 30);
        row.put("戊", 10);
        table.put("寅", row);
        row = new HashMap<String, Integer>();
        row.put("乙", 100);
        table.put("卯", row);
        row = new HashMap<String, Integer>();
        row.put("戊", 60);
        row.put("乙", 30);
        row.put("癸", 10);
        table.put("辰", row);
        row = new HashMap<String, Integer>();
        row.put("丙", 60);
        row.put("戊", 30);
        row.put("庚", 10);
        table.put("巳", row);
        row = new HashMap<String, Integer>();
        row.put("丁", 70);
        row.put("己", 30);
        table.put("午", row);
        row = new HashMap<String, Integer>();
        row.put("己", 60);
        row.put("丁", 30);
        row.put("乙", 10);
        table.put("未", row);
        row = new HashMap<String, Integer>();
        row.put("庚", 60);
        row.put("壬", 30);
        row.put("戊", 10);
        table.put("申", row);
        row = new HashMap<String, Integer>();
        row.put("辛", 100);
        table.put("酉", row);
        row = new HashMap<String, Integer>();
        row.put("戊", 60);
        row.put("辛", 30);
        row.put("丁", 10);
        table.put("戌", row);
        row = new HashMap<String, Integer>();
        row.put("壬", 70);
        row.put("甲", 30);
        table.put("亥", row);
        // The row comes from a table built inside this call, so a caller changing it does not
        // affect later lookups.
        return table.get(branch);
    }
}
