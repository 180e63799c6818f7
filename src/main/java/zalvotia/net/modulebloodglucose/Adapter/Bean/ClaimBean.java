/*
 * Carries one glucose reading for a row in ClaimAdapter: the reading time, the value with its unit
 * and decimal places, a colour and a selection flag. ClaimAdapter only reads these fields, through
 * the getters, when it binds a row.
 */
package zalvotia.net.modulebloodglucose.Adapter.Bean;

public class ClaimBean {

    /**
     * Index into the bloodglucose_test_time string array in ClaimAdapter.bind, so it must be a
     * valid index of that array or binding throws.
     */
    private int timeType;

    private long stamp;

    private float bsValue;

    private int unit;

    /**
     * Applied as a colour filter on the row's colour icon.
     */
    private int color;

    /**
     * Scale passed to BigDecimal.setScale with HALF_UP when bsValue is shown, e.g. 6.25 with
     * decimal 1 shows "6.3".
     */
    private int decimal;

    /**
     * Picks which selection icon the row shows; the adapter never changes it.
     */
    private boolean isChoose = false;

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getBsValue() {
        return bsValue;
    }

    public void setBsValue(float bsValue) {
        this.bsValue = bsValue;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
