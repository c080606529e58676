/*
 * Static lookup tables and helpers for the stem-and-branch calendar, with no state besides the
 * public arrays. Each method maps a stem, a branch or a two-character pillar to another term by
 * reading those arrays. Helpers such as stemIndex, branchNumber, stemElement and monthStemStart
 * return 0, an empty string or null for input they do not recognise, instead of throwing.
 * monthStemStart feeds monthPillars, whose 1-based slots line up with branchSlots, and getMingGong
 * and getShenGong both derive a branch, find its slot and read the month pillar there. The fortune
 * methods choose a direction and delegate to forwardSequence or backwardSequence, which read cycle
 * names from BaziCalendar2 by index.
 */
package app.bazi;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaziCalendar {
  public static String[] stems = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
  public static String[] branches = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
  public static String[] stemsTable = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
  public static String[] branchesTable = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
  /**
   * Row is the stem passed to tenGod as targetStem and column is the other stem, both in
   * stemsTable order, so tenGod("丙", "甲") reads row 0, column 2 and gets 食神.
   */
  public static String[][] tenGods = new String[][] { { "比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印" },
      { "劫财", "比肩", "伤官", "食神", "正财", "偏财", "正官", "七杀", "正印", "偏印" },
      { "偏印", "正印", "比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官" },
      { "正印", "偏印", "劫财", "比肩", "伤官", "食神", "正财", "偏财", "正官", "七杀" },
      { "七杀", "正官", "偏印", "正印", "比肩", "劫财", "食神", "伤官", "偏财", "正财" },
      { "正官", "七杀", "正印", "偏印", "劫财", "比肩", "伤官", "食神", "正财", "偏财" },
      { "偏财", "正财", "七杀", "正官", "偏印", "正印", "比肩", "劫财", "食神", "伤官" },
      { "正财", "偏财", "正官", "七杀", "正印", "偏印", "劫财", "比肩", "伤官", "食神" },
      { "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印", "比肩", "劫财" },
      { "伤官", "食神", "正财", "偏财", "正官", "七杀", "正印", "偏印", "劫财", "比肩" } };
  /**
   * Row 0 names the twelve stages, and row k + 1 gives, for the stem at index k, the branch that
   * falls in each stage column.
   */
  public static String[][] lifeStages = new String[][] {
      { "长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养" },
      { "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌" },
      { "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未" },
      { "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑" },
      { "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌" },
      { "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑" },
      { "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌" },
      { "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰" },
      { "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑" },
      { "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未" },
      { "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰" },
  };
  /**
   * Row 0 lists the five elements, and row i + 1 gives the state of each of those elements when
   * element i of row 0 is the reference.
   */
  public static String[][] elementStates = new String[][] { { "金", "木", "水", "火", "土" },
      { "旺", "死", "相", "囚", "休" }, { "囚", "旺", "休", "相", "死" }, { "休", "相", "旺", "死", "囚" },
      { "死", "休", "囚", "旺", "相" }, { "相", "囚", "死", "休", "旺" } };
  /**
   * Slot 0 is empty, so 寅 has number 1 and 丑 has number 12, which matches the month slots built by
   * monthPillars.
   */
  public static String[] branchSlots = new String[] { "", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑" };
  /**
   * getMingGong uses a branch's position here as an offset, with 卯 counting 0 and the rest
   * descending.
   */
  public static String[] yearBranchSeq = new String[] { "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰" };
  public static String[] monthBranchSeq = new String[] { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
  public static String[] hourBranchSeq = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
  /**
   * getMingGong reads this with branchNumber - 1, so month number 1 (寅) maps to 子 and number 2
   * maps to 亥.
   */
  public static String[] dayBranchSeq = { "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑" };
  public static String[] monthBranchPrefix = new String[] { "", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子",
      "丑" };

  /**
   * kind 0 searches stems and any other kind searches branches; the last match wins and no match
   * returns 0, so "丙" with kind 0 gives 2.
   */
  public static int indexOfTerm(String zh, int kind) {
    int ilast = 0;
    switch (kind) {
    case 0: {
      for (int i = 0; i < stems.length; i++) {
        if (zh.equals(stems[i])) ilast = i;
      }
      break;
    }
    default: {
      for (int i = 0; i < branches.length; i++) {
        if (zh.equals(branches[i])) ilast = i;
      }
    }
    }
    return ilast;
  }

  /**
   * Returns the first matching index, or 0 when x is absent, which cannot be told apart from a
   * match at index 0.
   */
  public static int indexIn(String[] items, String x) {
    int index = 0;
    for (int i = 0; i < items.length; i++) {
      if (items[i].equals(x)) {
        index = i;
        break;
      }
    }
    return index;
  }

  /**
   * Finds the branch's column in the stem's row and returns that column's stage name. For 甲, 午
   * sits in column 7, giving 死; an unknown branch falls back to column 0 and an unknown stem to
   * the 甲 row.
   */
  public static String lifeStage(String stem, String branch) {
    int ilast = 0;
    String[] stagVec = lifeStages[0];
    int index = stemIndex(stem);
    String[] srcVec = lifeStages[index + 1];
    for (int i = 0; i < srcVec.length; i++) {
      if (branch.equals(srcVec[i])) {
        ilast = i;
        break;
      }
    }
    String result = stagVec[ilast];
    return result;
  }

  public static String getMingGong(String yearStem, String monthBranch, String hourBranch) {
    int pos = branchNumber(monthBranch);
    // branchNumber gives 0 for a branch not found in branchSlots, so an unknown monthBranch makes
    // pos - 1 equal -1 and the array access throws.
    String branch = dayBranchSeq[pos - 1];
    int ndxs = indexIn(branches, branch);
    ndxs += indexIn(yearBranchSeq, hourBranch);
    // The sum is at most 22, so a single mod 12 brings it into range.
    if (ndxs > 11) {
      ndxs %= 12;
    }
    String ss = branches[ndxs];
    // Every branch appears in branchSlots, so ndx is 1 to 12. In the example, 子 is slot 11, and
    // yearStem 甲 starts the months at 丙, so slot 11 holds 丙子.
    int ndx = indexIn(branchSlots, ss);
    String[] pillars = monthPillars(monthStemStart(yearStem));
    String result = pillars[ndx];
    return result;
  }

  /**
   * Concatenates the phrases in order and trims only the ends; null or empty input gives "".
   */
  public static String joinStrings(String[] phrases) {
    StringBuffer b = new StringBuffer();
    if (phrases == null || phrases.length <= 0) {
      b.append("");
      return b.toString().trim();
    }
    for (String sentence : phrases) {
      b.append(sentence);
    }
    return b.toString().trim();
  }

  /**
   * Returns a new array for each of the twelve branches and null for any other string.
   */
  public static String[] hiddenStems(String branch) {
    String[] hidden = null;
    if (branch.equals("子")) hidden = new String[] { "癸" };
    if (branch.equals("丑")) hidden = new String[] { "己", "癸", "辛" };
    if (branch.equals("寅")) hidden = new String[] { "甲", "丙", "戊" };
    if (branch.equals("卯")) hidden = new String[] { "乙" };
    if (branch.equals("辰")) hidden = new String[] { "戊", "乙", "癸" };
    if (branch.equals("巳")) hidden = new String[] { "丙", "庚", "戊" };
    if (branch.equals("午")) hidden = new String[] { "丁", "己" };
    if (branch.equals("未")) hidden = new String[] { "己", "丁", "乙" };
    if (branch.equals("申")) hidden = new String[] { "庚", "壬", "戊" };
    if (branch.equals("酉")) hidden = new String[] { "辛" };
    if (branch.equals("戌")) hidden = new String[] { "戊", "辛", "丁" };
    if (branch.equals("亥")) hidden = new String[] { "壬", "甲" };
    return hidden;
  }

  /**
   * Produces 12 names, or dispCount + 110 when bsFlg is 1. The names start one step before cycle
   * and run downward, wrapping from index 0 to 59, so a cycle at index 0 yields 59, 58 and so on.
   */
  public static String[] backwardSequence(String cycle, int bsFlg, int dispCount) {
    int ln = 12;
    if (bsFlg == 1) {
      ln = dispCount + 110;
    }
    String[] vec = new String[ln];
    int ndx = BaziCalendar2.indexOfCycle(cycle);
    ndx--;
    if (ndx < 0) {
      ndx = 59;
    }
    for (int i = 0; i < vec.length; i++) {
      vec[i] = BaziCalendar2.getCycleName(ndx);
      ndx--;
      if (ndx < 0) {
        ndx = 59;
      }
    }
    return vec;
  }

  /**
   * The first character of pillar is taken as the stem whose yin or yang sets the direction. With
   * bsFlg 1 and dispCount 0, the result has 110 entries; a cycle that is null or not two
   * characters gives null.
   */
  public static String[] fortuneSequence(String pillar, String cycle, int gender) {
    if (cycle == null || cycle.length() != 2) return null;
    String yinYang = BaziCalendar2.getYinYang(pillar.substring(0, 1));
    // a yang stem with gender other than 1, or a yin stem with gender 1, counts backwards
    boolean backward = yinYang.equals("阳") ? gender != 1 : gender == 1;
    String[] vec = null;
    if (backward)
      vec = BaziCalendar.backwardSequence(cycle, 1, 0);
    else
      vec = BaziCalendar.forwardSequence(cycle, 1, 0);
    return vec;
  }

  /**
   * Uses the same direction rule as fortuneSequence, but bsFlg 0 makes the result 12 entries long.
   */
  public static String[] fortuneSequenceWithOffset(String pillar, String cycle, int gender, int dispCount) {
    if (cycle == null || cycle.length() != 2) return null;
    String yinYang = BaziCalendar2.getYinYang(pillar.substring(0, 1));
    // a yang stem with gender other than 1, or a yin stem with gender 1, counts backwards
    boolean backward = yinYang.equals("阳") ? gender != 1 : gender == 1;
    String[] vec = null;
    if (backward)
      vec = BaziCalendar.backwardSequence(cycle, 0, dispCount);
    else
      vec = BaziCalendar.forwardSequence(cycle, 0, dispCount);
    return vec;
  }

  /**
   * Index in stemsTable, with 甲 as 0; an unknown stem also gives 0.
   */
  public static int stemIndex(String stem) {
    int result = 0;
    for (int n = 0; n < stemsTable.length; n++) {
      if (stemsTable[n].equals(stem)) {
        result = n;
        break;
      }
    }
    return result;
  }

  public static String tenGod(String stem, String targetStem) {
    int ndx1 = stemIndex(targetStem);
    int ndx2 = stemIndex(stem);
    String[] vec = tenGods[ndx1];
    String s = vec[ndx2];
    return s;
  }

  public static String getShenGong(String yearStem, String monthBranch, String hourBranch) {
    int pos = branchNumber(monthBranch);
    String branch = monthBranchSeq[pos - 1];
    // Slot of hourBranch in hourBranchSeq, counted from 1, so 子 is 1 and 亥 is 12. Values 11 and
    // 12 get 22 - ndxs + 1, giving 12 or 11; values 1 to 10 get 10 - ndxs + 1, giving 10 down to 1.
    int ndxs = indexIn(hourBranchSeq, hourBranch) + 1;
    // Example: hour 子 gives ndxs 1 and incr 10; hour 亥 gives ndxs 12 and incr 11.
    int incr = ndxs > 10 ? 22 - ndxs + 1 : 10 - ndxs + 1;
    int ndx = indexIn(hourBranchSeq, branch) + 1;
    ndx -= incr;
    // ndx - incr lies between -11 and 11, so adding 12 once keeps the index in 0 to 11. Example:
    // month 寅 gives 子 and ndx 1, hour 子 gives incr 10, so -9 becomes 3, which is 卯, slot 2, and
    // for yearStem 甲 that slot holds 丁卯.
    if (ndx < 0) {
      ndx += 12;
    }
    String sx = monthBranchSeq[ndx];
    ndx = indexIn(branchSlots, sx);
    String[] pillars = monthPillars(monthStemStart(yearStem));
    String result = pillars[ndx];
    return result;
  }

  /**
   * Starts one step after cycle and counts upward. Unlike backwardSequence, it applies no wrap
   * here, so getCycleName receives indexes above 59 once the run passes that point.
   */
  public static String[] forwardSequence(String cycle, int bsFlg, int dispCount) {
    int ln = 12;
    if (bsFlg == 1) {
      ln = dispCount + 110;
    }
    String[] vec = new String[ln];
    int ndx = BaziCalendar2.indexOfCycle(cycle);
    ndx++;
    for (int i = 0; i < vec.length; i++) {
      vec[i] = BaziCalendar2.getCycleName(ndx);
      ndx++;
    }
    return vec;
  }

  /**
   * Maps each of the sixty pillars, two at a time, to one label and returns "" for anything else.
   * A pillar matches at most one pair, so the later checks leave s unchanged.
   */
  public static String pillarElement(String pillar) {
    String s = "";
    if (pillar.equals("甲子") || pillar.equals("乙丑")) s = "海中金";
    if (pillar.equals("丙寅") || pillar.equals("丁卯")) s = "炉中火";
    if (pillar.equals("戊辰") || pillar.equals("己巳")) s = "大林木";
    if (pillar.equals("庚午") || pillar.equals("辛未")) s = "路旁土";
    if (pillar.equals("壬申") || pillar.equals("癸酉")) s = "剑锋金";
    if (pillar.equals("甲戌") || pillar.equals("乙亥")) s = "山头火";
    if (pillar.equals("丙子") || pillar.equals("丁丑")) s = "涧下水";
    if (pillar.equals("戊寅") || pillar.equals("己卯")) s = "城头土";
    if (pillar.equals("庚辰") || pillar.equals("辛巳")) s = "白蜡金";
    if (pillar.equals("壬午") || pillar.equals("癸未")) s = "杨柳木";
    if (pillar.equals("甲申") || pillar.equals("乙酉")) s = "泉中水";
    if (pillar.equals("丙戌") || pillar.equals("丁亥")) s = "屋上土";
    if (pillar.equals("戊子") || pillar.equals("己丑")) s = "霹雳火";
    if (pillar.equals("庚寅") || pillar.equals("辛卯")) s = "松柏木";
    if (pillar.equals("壬辰") || pillar.equals("癸巳")) s = "长流水";
    if (pillar.equals("甲午") || pillar.equals("乙未")) s = "沙中金";
    if (pillar.equals("丙申") || pillar.equals("丁酉")) s = "山下火";
    if (pillar.equals("戊戌") || pillar.equals("己亥")) s = "平地木";
    if (pillar.equals("庚子") || pillar.equals("辛丑")) s = "壁上土";
    if (pillar.equals("壬寅") || pillar.equals("癸卯")) s = "金箔金";
    if (pillar.equals("甲辰") || pillar.equals("乙巳")) s = "覆灯火";
    if (pillar.equals("丙午") || pillar.equals("丁未")) s = "天河水";
    if (pillar.equals("戊申") || pillar.equals("己酉")) s = "大驿土";
    if (pillar.equals("庚戌") || pillar.equals("辛亥")) s = "钗钏金";
    if (pillar.equals("壬子") || pillar.equals("癸丑")) s = "桑柘木";
    if (pillar.equals("甲寅") || pillar.equals("乙卯")) s = "大溪水";
    if (pillar.equals("丙辰") || pillar.equals("丁巳")) s = "沙中土";
    if (pillar.equals("戊午") || pillar.equals("己未")) s = "天上火";
    if (pillar.equals("庚申") || pillar.equals("辛酉")) s = "石榴木";
    if (pillar.equals("壬戌") || pillar.equals("癸亥")) {
      s = "大海水";
      return s;
    }
    return s;
  }

  /**
   * Moves the stem one step forward, with 癸 wrapping to 甲, and the branch three steps forward
   * modulo 12. So 甲子 gives 乙卯 and 癸亥 gives 甲寅.
   */
  public static String getTaiYuan(String stem, String branch) {
    int ndx = 0;
    for (int i = 0; i < stems.length; i++) {
      if (stems[i].equals(stem)) ndx = i + 1;
    }
    if (ndx >= 10) ndx %= 10;
    String st = stems[ndx];
    // an unknown branch keeps the index left from the stem lookup
    for (int i = 0; i < branches.length; i++) {
      if (branches[i].equals(branch)) ndx = i + 3;
    }
    if (ndx >= 12) ndx %= 12;
    String sb = branches[ndx];
    return st + sb;
  }

  /**
   * Position in branchSlots, so 寅 is 1 and 丑 is 12. An unmatched branch gives 0, and so does "",
   * which matches the empty slot 0.
   */
  public static int branchNumber(String branch) {
    int i = 0;
    int ndx = 0;
    for (i = 0; i < branchSlots.length; i++) {
      if (branch.equals(branchSlots[i])) {
        ndx = i;
      }
    }
    return ndx;
  }

  public static String[] getKongWang(String stem, String branch) {
    String[] ss = new String[2];
    int base = indexOfTerm(stem, 0);
    int cap = base;
    int ilast = indexOfTerm(branch, 1);
    // Branch index plus the stems remaining from this stem to the end of the ten; 甲子 gives 0 + 10,
    // which is 戌, and 甲戌 gives 20, which wraps to 8, 申.
    int i = ilast + (stems.length - cap);
    System.out.println("index = " + i);
    if (i < branches.length)
      ss[0] = branches[i];
    else {
      i %= 12;
      ss[0] = branches[i];
    }
    // The second branch is the next one; i can reach 12 here, hence the second wrap, so 甲子 gives
    // 亥.
    i++;
    if (i < branches.length)
      ss[1] = branches[i];
    else {
      i %= 12;
      ss[1] = branches[i];
    }
    return ss;
  }

  /**
   * Returns the element paired with x (金 gives 土, 木 gives 水) or "" for anything else.
   */
  public static String generatingElement(String x) {
    String res = "";
    if (x.equals("金")) res = "土";
    if (x.equals("木")) res = "水";
    if (x.equals("水")) res = "金";
    if (x.equals("火")) res = "木";
    if (x.equals("土")) res = "火";
    return res;
  }

  /**
   * Appends " 00:00:00" before parsing, so a pattern with time fields gets midnight. With the
   * default pattern, parse stops after the date and ignores the suffix. Any failure, including a
   * null dateStr, which becomes the text "null 00:00:00", returns null.
   */
  public static Date parseDate(String dateStr, String fmt) {
    String pattern = "yyyy-MM-dd";
    if (fmt == null || fmt.isEmpty())
      pattern = "yyyy-MM-dd";
    else
      pattern = fmt;
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    Date date = null;
    try {
      String midnight = "00:00:00";
      date = sdf.parse(dateStr + " " + midnight);
    }
    catch (Exception e) {
    }
    return date;
  }

  /**
   * Single-character form of a ten-god name; null, empty or unknown names give "".
   */
  public static String tenGodAbbreviation(String s) {
    String abbreviation = "";
    if (s == null || s.equals("") || s.length() <= 0) return abbreviation;
    if (s.equals("正官")) abbreviation = "官";
    if (s.equals("七杀")) abbreviation = "杀";
    if (s.equals("正印")) abbreviation = "印";
    if (s.equals("偏印")) abbreviation = "枭";
    if (s.equals("比肩")) abbreviation = "比";
    if (s.equals("劫财")) abbreviation = "劫";
    if (s.equals("食神")) abbreviation = "食";
    if (s.equals("伤官")) abbreviation = "伤";
    if (s.equals("正官")) abbreviation = "官";
    if (s.equals("正财")) abbreviation = "财";
    if (s.equals("偏财")) abbreviation = "才";

    return abbreviation;
  }

  /**
   * Returns the five element+state pairs ordered 旺, 相, 休, 囚, 死 for the stem's element. Example: 甲
   * is 木, which gives row 2, so the result is 木旺, 火相, 水休, 金囚, 土死.
   */
  public static String[] elementStatesOf(String stem) {
    int n = 0;
    int ndx = 0;
    String[] result = new String[5];
    for (int i = 0; i < elementStates[0].length; i++) {
      String element = elementStates[0][i];
      // stemElement also accepts branches, so a branch works here too. An unknown input leaves ndx
      // at 0, states becomes the header row, no pair matches, and every result entry stays null.
      if (element.equals(stemElement(stem))) {
        ndx = i + 1;
        break;
      }
    }
    String[] states = elementStates[ndx];
    String[] seq = { "旺", "相", "休", "囚", "死" };
    String[] pairs = { "金" + states[n++], "木" + states[n++], "水" + states[n++], "火" + states[n++], "土" + states[n++] };
    for (int i = 0; i < seq.length; i++) {
      for (int j = 0; j < pairs.length; j++) {
        if (pairs[j].substring(1).equals(seq[i])) {
          result[i] = pairs[j];
          break;
        }
      }
    }
    return result;
  }

  /**
   * Gives the stem of the first month (寅) for a year stem; for example, 甲 and 己 both give 丙.
   * Unknown stems give "", which monthPillars then treats as 甲.
   */
  public static String monthStemStart(String stem) {
    String s = "";
    if (stem.equals("甲")) s = "丙";
    if (stem.equals("己")) s = "丙";
    if (stem.equals("乙")) s = "戊";
    if (stem.equals("庚")) s = "戊";
    if (stem.equals("丙")) s = "庚";
    if (stem.equals("辛")) s = "庚";
    if (stem.equals("丁")) s = "壬";
    if (stem.equals("壬")) s = "壬";
    if (stem.equals("戊")) s = "甲";
    if (stem.equals("癸")) s = "甲";
    return s;
  }

  /**
   * Slot i pairs the stem ms advanced by i - 1, modulo 10, with monthBranchPrefix[i]. For ms 丙
   * this gives 丙寅 in slot 1 and 丁卯 in slot 2, while slot 0 stays "".
   */
  public static String[] monthPillars(String ms) {
    String[] ss = new String[13];
    int ndx = 0;
    ss[ndx++] = "";
    ndx = stemIndex(ms);
    for (int i = 1; i <= 12; i++) {
      String s = stemsTable[ndx] + monthBranchPrefix[i];
      s = s.trim();
      ss[i] = s;
      ndx++;
      if (ndx > 9) ndx %= 10;
    }
    return ss;
  }

  /**
   * Accepts stems and branches alike and returns "" for anything else.
   */
  public static String stemElement(String stem) {
    String s = "";
    if (stem.equals("甲") || stem.equals("乙") || stem.equals("寅") || stem.equals("卯")) s = "木";
    if (stem.equals("丙") || stem.equals("丁") || stem.equals("巳") || stem.equals("午")) s = "火";
    if (stem.equals("戊") || stem.equals("己") || stem.equals("丑") || stem.equals("辰")
        || stem.equals("未") || stem.equals("戌")) s = "土";
    if (stem.equals("庚") || stem.equals("辛") || stem.equals("申") || stem.equals("酉")) s = "金";
    if (stem.equals("壬") || stem.equals("癸") || stem.equals("子") || stem.equals("亥")) s = "水";
    return s;
  }
}
