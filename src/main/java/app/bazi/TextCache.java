/*
 * Looks up text in three public static maps, keyed by a stem, by stem_hour or by day_hour. Each
 * lookup calls TextTableLoader.load() while its own map is empty and returns "" for a missing key.
 */
package app.bazi;

import app.solartime.TextTableLoader;

import java.util.HashMap;

public class TextCache {

    public static HashMap<String,String> primaryMap = new HashMap<String, String>();
    public static HashMap<String,String> secondaryMap = new HashMap<String, String>();
    public static HashMap<String,String> compositeMap = new HashMap<String, String>();

    public static String lookupPrimary(String stem){
        if(primaryMap.size()==0){
            TextTableLoader.load();
        }
        // Loading runs again on every call for as long as this map stays empty.
        String ret = primaryMap.get(stem);
        if(ret==null){
            ret="";
        }
        return ret;
    }

    public static String lookupComposite(String day,String hour){
        if(compositeMap.size()==0) {
            TextTableLoader.load();
        }
        // Composite keys are built as day pillar_hour pillar, unlike the stem_hour pillar keys of
        // secondaryMap.
        String key = day+"_"+hour;
        String ret = compositeMap.get(key);
        if(ret==null){
            ret="";
        }
        return ret;
    }

    public static String lookupSecondary(String stem,String hour){
        if(secondaryMap.size()==0) {
            TextTableLoader.load();
        }
        // For example, stem "甲" and hour "子" give key "甲_子".
        String key = stem+"_"+hour;
        String ret = secondaryMap.get(key);
        if(ret==null){
            ret="";
        }
        return ret;
    }

};
