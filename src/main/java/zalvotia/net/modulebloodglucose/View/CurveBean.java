/*
 * Plain holder for one curve point: its value, the text to show and a colour resource id, which
 * CurveView draws as gray when it is 0.
 */
package zalvotia.net.modulebloodglucose.View;

/**
 * 曲线上的一个点：值（mmol/L）、显示文字、颜色资源
 */
public class CurveBean {
    private float value;
    private String showValue;
    private int color;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
