/*
 * Builds five lookup tables that map one character to the other characters of the fixed group it
 * belongs to, and answers lookups against them. The tables are public static maps that stay null
 * until a getter first runs; each getter checks only its own map, but initTables fills all five at
 * once, so one call readies every getter. Every group is split into single characters and each
 * character is keyed to the rest of its group, joined in their original order. A character in no
 * group gets an empty string instead of null.
 */
package app.bazi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GanZhiTable {

    /**
     * Null until initTables runs; after that it maps each of the ten characters in the first group
     * list to its one partner.
     */
    public static HashMap<String,String> stemRest=null;
    public static HashMap<String, String> branchRest=null;
    public static HashMap<String, String> clashRest=null;
    public static HashMap<String, String> punishmentRest=null;
    public static HashMap<String, String> harmRest=null;

    public static String getStemRest(String stem){

        if(stemRest==null){
            initTables();
        }

        // Example: "甲" is in group "甲己", so this returns "己", and "己" returns "甲".
        String ret = stemRest.get(stem);
        if(ret==null){
            ret="";
        }
        return ret;
    }

    /**
     * Makes new maps on every call, replacing any earlier ones. All five loops share one pattern:
     * split a group into characters, then for each position i join the characters at every other
     * position j into the value for the character at i.
     */
    public static void initTables(){
        stemRest = new HashMap<String, String>();
        branchRest = new HashMap<String, String>();
        clashRest = new HashMap<String, String>();
        punishmentRest = new HashMap<String, String>();
        harmRest = new HashMap<String, String>();

        String[] rlist = {"甲己", "乙庚", "丙辛", "丁壬", "戊癸"};
        for (int ii = 0; ii < rlist.length; ii++) {
            String cb = rlist[ii];
            List<String> vals = new ArrayList<String>();
            for (int i = 0; i < cb.length(); i++) {
                // substring(i, i + 1) takes one UTF-16 unit, which is a whole character here
                // because all these characters lie in the Basic Multilingual Plane.
                vals.add(cb.substring(i, i + 1));
            }
            for (int i = 0; i < cb.length(); i++) {
                String rg = cb.substring(i, i + 1);
                String rs = "";
                for (int j = 0; j < vals.size(); j++) {
                    // Skipping by position, not by value, keeps repeated characters: for a group
                    // such as "辰辰" the rest of either position is "辰".
                    if (j != i)
                        rs += vals.get(j);
                }
                // A character in two groups would keep only its later group, since put overwrites;
                // in these lists each character appears once.
                stemRest.put(rg, rs);
            }
        }

        rlist = new String[]{"子丑","寅亥","卯戌","辰酉","巳申","午未"};
        for (int ii = 0; ii < rlist.length; ii++) {
            String cb = rlist[ii];
            List<String> vals = new ArrayList<String>();
            for (int i = 0; i < cb.length(); i++) {
                vals.add(cb.substring(i, i + 1));
            }
            for (int i = 0; i < cb.length(); i++) {
                String rg = cb.substring(i, i + 1);
                String rs = "";
                for (int j = 0; j < vals.size(); j++) {
                    if (j != i)
                        rs += vals.get(j);
                }
                branchRest.put(rg, rs);
            }
        }

        rlist=new String[]{"寅丑(暗)","卯申(暗)","午亥(暗)"};
        rlist=new String[]{"申子辰","巳酉丑","寅午戌","亥卯未"};
        rlist=new String[]{"寅卯辰","巳午未","申酉戌","亥子丑"};

        // "辰辰", "午午", "酉酉" and "亥亥" map a character to itself, so getPunishmentRest("辰") returns
        // "辰", while "子卯" pairs 子 with 卯 both ways.
        rlist=new String[]{"子卯","辰辰","午午","酉酉","亥亥","丑戌"};
        for (int ii = 0; ii < rlist.length; ii++) {
            String cb = rlist[ii];
            List<String> vals = new ArrayList<String>();
            for (int i = 0; i < cb.length(); i++) {
                vals.add(cb.substring(i, i + 1));
            }
            for (int i = 0; i < cb.length(); i++) {
                String rg = cb.substring(i, i + 1);
                String rs = "";
                for (int j = 0; j < vals.size(); j++) {
                    if (j != i)
                        rs += vals.get(j);
                }
                punishmentRest.put(rg, rs);
            }
        }

        // Six disjoint pairs covering twelve characters; each one maps to its partner, for example
        // "子" to "午" and "午" to "子".
        rlist=new String[]{"子午","丑未","寅申","卯酉","辰戌","巳亥"};
        for (int ii = 0; ii < rlist.length; ii++) {
            String cb = rlist[ii];
            List<String> vals = new ArrayList<String>();
            for (int i = 0; i < cb.length(); i++) {
                vals.add(cb.substring(i, i + 1));
            }
            for (int i = 0; i < cb.length(); i++) {
                String rg = cb.substring(i, i + 1);
                String rs = "";
                for (int j = 0; j < vals.size(); j++) {
                    if (j != i)
                        rs += vals.get(j);
                }
                clashRest.put(rg, rs);
            }
        }

        rlist=new String[]{"子酉","卯午","申巳","寅未","辰丑","未戌"};
        // harmRest is filled from this list, whose six pairs also cover twelve distinct
        // characters.
        rlist = new String[]{"子未", "丑午", "寅巳", "申亥", "卯辰", "酉戌"};

        for (int ii = 0; ii < rlist.length; ii++) {
            String cb = rlist[ii];
            List<String> vals = new ArrayList<String>();
            for (int i = 0; i < cb.length(); i++) {
                vals.add(cb.substring(i, i + 1));
            }
            for (int i = 0; i < cb.length(); i++) {
                String rg = cb.substring(i, i + 1);
                String rs = "";
                for (int j = 0; j < vals.size(); j++) {
                    if (j != i)
                        rs += vals.get(j);
                }
                harmRest.put(rg, rs);
            }
        }

    }

    public static String getClashRest(String branch){

        if(clashRest==null){
            initTables();
        }

        // An unknown branch or a null argument both end here as "", because HashMap.get returns
        // null when the key is absent.
        String ret = clashRest.get(branch);
        if(ret==null){
            ret="";
        }
        return ret;
    }

    public static String getHarmRest(String branch){

        if(harmRest==null){
            initTables();
        }

        String ret = harmRest.get(branch);
        if(ret==null){
            ret="";
        }
        return ret;
    }

    public static String getBranchRest(String branch){

        if(branchRest==null){
            initTables();
        }

        String ret = branchRest.get(branch);
        if(ret==null){
            ret="";
        }
        return ret;
    }

    public static String getPunishmentRest(String branch){

        if(punishmentRest==null){
            initTables();
        }

        // A character outside the punishment groups, such as "寅", yields "".
        String ret = punishmentRest.get(branch);
        if(ret==null){
            ret="";
        }
        return ret;
    }

}
