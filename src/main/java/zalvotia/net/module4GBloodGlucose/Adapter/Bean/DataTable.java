/*
 * Holds the day text for one table row, read by TableAdapter.
 */
package zalvotia.net.module4GBloodGlucose.Adapter.Bean;

/**
 * 表格的一行：某月中的一天（日数不带前导零，如 "3"）
 */
public class DataTable {
    private String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
