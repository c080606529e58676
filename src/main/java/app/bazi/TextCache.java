package app.bazi;

import app.solartime.TextTableLoader;

import java.util.HashMap;

/**
 * The maps start empty and are filled by TextTableLoader the first time any lookup finds one
 * empty.
 */
public class TextCache {

    public static HashMap<String,String> primaryMap = new HashMap<String, String>();
    public static HashMap<String,String> secondaryMap = new HashMap<String, String>();
    public static HashMap<String,String> compositeMap = new HashMap<String, String>();

    /**
     * Returns "" for a missing key. If the loader leaves a map empty, every call runs the loader
     * again.
     */
    public static String lookupPrimary(String s1){
        if(primaryMap.size()==0){
            TextTableLoader.load();
        }
        String ret = primaryMap.get(s1);
        if(ret==null){
            ret="";
        }
        return ret;
    }

    public static String lookupComposite(String s1,String s2){
        if(compositeMap.size()==0) {
            TextTableLoader.load();
        }
        // Composite keys are built as s1_s2. The same key appears in both maps, so which map is
        // read matters.
        String key = s1+"_"+s2;
        String ret = compositeMap.get(key);
        if(ret==null){
            ret="";
        }
        return ret;
    }

    public static String lookupSecondary(String s1,String s2){
        if(secondaryMap.size()==0) {
            TextTableLoader.load();
        }
        String key = s1+"_"+s2;
        String ret = secondaryMap.get(key);
        if(ret==null){
            ret="";
        }
        return ret;
    }

};
