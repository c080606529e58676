package app.bazi;

import java.util.HashMap;

/**
 * Mutable holder for one chart's title, unit, value bounds and per-key data maps. The setters
 * store the caller's maps by reference, not copies.
 */
public class ChartData {

    public String title;
    public String unit;
    public String getTitle() { return this.title; }
    public void setTitle(String title) { this.title = title; }

    /**
     * Nothing here checks that minValue is no greater than maxValue.
     */
    public float minValue;
    public float maxValue;

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public String getUnit() {
        return this.unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
    /**
     * The getters return the same map instances that were set, so changes made by a caller show up
     * in this object too.
     */
    public HashMap<String, Float> labelMap;
    public float getMinValue() {
        return this.minValue;
    }
    public void setLabelMap(HashMap<String, Float> labelMap) {
        this.labelMap = labelMap;
    }

    public HashMap<String,Integer> countMap;
    public void setCountMap(HashMap<String,Integer> countMap){
        this.countMap = countMap;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public HashMap<String, Float> valueMap;
    public void setValueMap(HashMap<String, Float> valueMap) {
        this.valueMap = valueMap;
    }
    public HashMap<String, Float> getValueMap() {
        return this.valueMap;
    }
    public HashMap<String, Float> getLabelMap() {
        return this.labelMap ;
    }
    public HashMap<String,Integer> getCountMap(){return this.countMap;}
}
