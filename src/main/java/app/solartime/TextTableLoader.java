package app.solartime;

import app.bazi.BaziCalendar;
import app.bazi.BaziCalendar2;
import app.bazi.TextCache;

/**
 * The 古籍 block's texts, one plain line per key built from the chart rules of BaziCalendar: the
 * day master's element and stages, the hour stem's ten god and the day master's stage at the hour
 * branch, and the 纳音 of the day and hour pillars.
 */
public class TextTableLoader {
    public static void load() {
        for (int s = 0; s < 10; s++) {
            String stem = BaziCalendar.stems[s];
            // The lifeStages rows are read one past the stem index.
            String[] stages = BaziCalendar.lifeStages[s + 1];
            TextCache.primaryMap.put(stem, stem + "日主，" + BaziCalendar2.getYinYang(stem) + BaziCalendar.stemElement(stem)
                    + "。长生在" + stages[0] + "，帝旺在" + stages[4] + "，入墓在" + stages[8] + "。");
            for (int b = 0; b < 12; b++) {
                String branch = BaziCalendar.branches[b];
                // The hour stem follows from the day stem; e.g. stem index 1 with branch 0 gives
                // (1 % 5 * 2 + 0) % 10 = 2. This gives 10 × 12 = 120 keys of the form stem_hour.
                String hour = BaziCalendar.stems[(s % 5 * 2 + b) % 10] + branch;
                TextCache.secondaryMap.put(stem + "_" + hour, stem + "日" + hour + "时：时干为" + BaziCalendar.tenGod(hour.substring(0, 1), stem)
                        + "，日主在" + branch + "为" + BaziCalendar.lifeStage(stem, branch) + "。");
            }
        }
        // One key per day pillar and hour, 60 × 12 = 720, using the same hour stem rule.
        for (String day : BaziCalendar2.sexagenaryCycle) {
            int s = BaziCalendar.stemIndex(day.substring(0, 1));
            for (int b = 0; b < 12; b++) {
                String hour = BaziCalendar.stems[(s % 5 * 2 + b) % 10] + BaziCalendar.branches[b];
                TextCache.compositeMap.put(day + "_" + hour, day + "日" + hour + "时：日柱纳音" + BaziCalendar.pillarElement(day)
                        + "，时柱纳音" + BaziCalendar.pillarElement(hour) + "。");
            }
        }
    }
}
