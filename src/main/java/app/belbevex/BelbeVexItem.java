/*
 * Mutable record for one sport entry in the list adapters, holding an id, a display name, an icon
 * resource, a sort order and a deletable flag. The name starts empty rather than null.
 */
package app.belbevex;

public class BelbeVexItem {
    private int sportId;
    private String name ="";
    private int iconRes;
    /**
     * Starts true; SportSelectAdapter uses it to show or hide the remove button, and
     * BelbeVexAdapter ignores it.
     */
    private boolean deletable =true;

    private int sortOrder;

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getSportId() {
        return sportId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
