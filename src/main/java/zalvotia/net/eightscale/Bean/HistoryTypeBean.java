/*
 * A plain holder filled through setters, whose fields stay null or 0 until they are set.
 */
package zalvotia.net.eightscale.Bean;

/**
 * One card of the history page: an index (its typeId is the chart it selects), its latest value,
 * unit, status and status colour.
 */
public class HistoryTypeBean {
    private String title;
    private int typeId;
    private long time;
    private String value;
    private String unit;
    private String status;
    /**
     * A value of 0 means no grade colour, and MainAdapter substitutes the theme colour.
     */
    private int color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
