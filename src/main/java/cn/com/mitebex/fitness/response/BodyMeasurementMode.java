/*
 * A plain row type for one body measurement with items, nvalue, norm and nvalue_units, all
 * Strings, so even the measured value is kept as text. It extends nothing and has no HttpResponse
 * annotation, unlike the response classes in this package.
 */
package cn.com.mitebex.fitness.response;

/**
 * 功能:身体测量 model
 */

public class BodyMeasurementMode {
    /**项目*/
    private String items;
    /**指标*/
    private String nvalue;
    /**标准*/
    private String norm;
    /**单位*/
    private String nvalue_units;

    public String getNvalue_units() {
        return nvalue_units;
    }

    public void setNvalue_units(String nvalue_units) {
        this.nvalue_units = nvalue_units;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getNvalue() {
        return nvalue;
    }

    public void setNvalue(String nvalue) {
        this.nvalue = nvalue;
    }

    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }
}
