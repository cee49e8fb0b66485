/*
 * Holds one body measurement row with a status and percentage: items, nvalue, rsstatus, percent
 * and nvalue_units. It matches BodyMeasurementMode but swaps norm for rsstatus and percent, and
 * keeps nvalue as a String where PercentdataBean in BodyMeasurementModeK3Response uses a double.
 */
package cn.com.mitebex.fitness.response;

/**
 * 功能:身体测量 model
 */

public class BodyMeasurementModeRe {
    /**项目*/
    private String items;
    /**指标*/
    private String nvalue;
    /**状态*/
    private String rsstatus;
    /**百分比*/
    private double percent;
    /**单位*/
    private String nvalue_units;

    public void setItems(String items) {
        this.items = items;
    }

    public void setNvalue(String nvalue) {
        this.nvalue = nvalue;
    }

    public void setRsstatus(String rsstatus) {
        this.rsstatus = rsstatus;
    }

    /**
     * percent is a primitive double, so a value that was never set reads as 0.0.
     */
    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setNvalue_units(String nvalue_units) {
        this.nvalue_units = nvalue_units;
    }

    public String getNvalue_units() {
        return nvalue_units;
    }

    public String getItems() {
        return items;
    }

    public String getNvalue() {
        return nvalue;
    }

    public String getRsstatus() {
        return rsstatus;
    }

    public double getPercent() {
        return percent;
    }
}
