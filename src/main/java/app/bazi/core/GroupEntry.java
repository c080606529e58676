package app.bazi.core;

/**
 * A group (tab) of saved charts: an int id, as stored in record field 10, and a title.
 */
public class GroupEntry {

    /**
     * Equals chartgroups.id, and record field 10 refers to it.
     */
    private int id;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
