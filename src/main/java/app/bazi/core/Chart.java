package app.bazi.core;

import java.io.Serializable;

/**
 * One saved chart (命主) as the chart screens receive it in the "ppUser" extra.
 */
public class Chart implements Serializable {

    /**
     * A fixed value keeps a serialized Chart readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Record field 0. name is field 1.
     */
    private String id;
    private String name;
    // Entered date and time, "yyyy年MM月dd日 HH:mm" (record field 2).
    private String date;
    // 1 male, 0 female (record field 4).
    private int gender;
    // 1 when the true-solar-time correction is on (record field 5).
    private int useSunTime;
    // Solar-corrected date and time, same format as date (record field 6).
    private String sunTime;
    // City name (record field 9).
    private String city;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /**
     * The getter of the date field; the setter is setDate.
     */
    public String getSolarDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }

    public int getUseSunTime() { return useSunTime; }
    public void setUseSunTime(int useSunTime) { this.useSunTime = useSunTime; }

    public String getSunTime() { return sunTime; }
    public void setSunTime(String sunTime) { this.sunTime = sunTime; }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
