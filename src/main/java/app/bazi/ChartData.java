package app.bazi;

import java.util.HashMap;

/**
 * Mutable holder for one chart's five-element balance: the same-kind group (the day master's
 * element and the one that generates it) and the other-kind group, each with its score ratios,
 * its share of the total and its weakest element, and the element counts. The setters store the
 * caller's maps by reference, not copies.
 */
public class ChartData {

    public String weakestSame;
    public String weakestOther;
    public String getWeakestSame() { return this.weakestSame; }
    public void setWeakestSame(String weakestSame) { this.weakestSame = weakestSame; }

    /**
     * The two shares add up to 5 unless every score is 0.
     */
    public float sameShare;
    public float otherShare;

    public void setSameShare(float sameShare) {
        this.sameShare = sameShare;
    }

    public String getWeakestOther() {
        return this.weakestOther;
    }
    public void setWeakestOther(String weakestOther) {
        this.weakestOther = weakestOther;
    }
    public void setOtherShare(float otherShare) {
        this.otherShare = otherShare;
    }
    /**
     * The getters return the same map instances that were set, so changes made by a caller show up
     * in this object too.
     */
    public HashMap<String, Float> otherRatios;
    public float getSameShare() {
        return this.sameShare;
    }
    public void setOtherRatios(HashMap<String, Float> otherRatios) {
        this.otherRatios = otherRatios;
    }

    public HashMap<String,Integer> countMap;
    public void setCountMap(HashMap<String,Integer> countMap){
        this.countMap = countMap;
    }

    public float getOtherShare() {
        return this.otherShare;
    }

    public HashMap<String, Float> sameRatios;
    public void setSameRatios(HashMap<String, Float> sameRatios) {
        this.sameRatios = sameRatios;
    }
    public HashMap<String, Float> getSameRatios() {
        return this.sameRatios;
    }
    public HashMap<String, Float> getOtherRatios() {
        return this.otherRatios ;
    }
    public HashMap<String,Integer> getCountMap(){return this.countMap;}
}
