package app.chart.format;

/**
 * One slice of a zone pie: its share in thousandths, its colour, the zone's range text, title (the unit
 * the callers pass is not kept).
 */
public class HrPieData {
    private int value;
    private final int color;
    private final String sections;
    private final String title;
    private final String node;

    public HrPieData(int value, int color, String sections, String title, String unit) {
        this.value = value;
        this.color = color;
        this.sections = sections;
        this.title = title;
        this.node = unit;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public String getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }

    /** The unit text (the zone's node) given last to the constructor. */
    public String getNode() {
        return node;
    }
}
