/*
 * Holds one measured item with a main value and a left-side counterpart, each with its own status
 * text and bar percentage. The sample in the block comment shows the String fields as text values.
 * percent and leftpercent have no key there, so unless their setters are called they stay at 0.0.
 */
package cn.com.mitebex.fitness.entity;

public class PercentdataBean {
    /*
    leftnvalue: "71.7"
items: "肌肉率"
nvalue: "78.1"
leftbodytape: "中"
bodytape: "高"
nvalue_units: "%"
rsstatus: "2"
leftrsstatus: "1"
     */
    private double leftpercent;//左百分比进度
    /**
     * Both doubles default to 0.0, which cannot be told apart from a real zero progress value.
     */
    private double percent;//百分比进度

    public double getLeftpercent() {
        return leftpercent;
    }

    public void setLeftpercent(double leftpercent) {
        this.leftpercent = leftpercent;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    /**
     * Each left* field mirrors the plain field of the same stem; the pairs are independent, and
     * either side may be null.
     */
    private String leftbodytape;//左身体类型（标准）
    private String bodytape;//身体类型（标准）
    private String items;//检测名称
    private String nvalue;
    private String leftnvalue;//左边的数值

    public String getLeftbodytape() {
        return leftbodytape;
    }

    public void setLeftbodytape(String leftbodytape) {
        this.leftbodytape = leftbodytape;
    }

    public String getBodytape() {
        return bodytape;
    }

    public void setBodytape(String bodytape) {
        this.bodytape = bodytape;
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

    public String getLeftnvalue() {
        return leftnvalue;
    }

    public void setLeftnvalue(String leftnvalue) {
        this.leftnvalue = leftnvalue;
    }

    public String getNvalue_units() {
        return nvalue_units;
    }

    public void setNvalue_units(String nvalue_units) {
        this.nvalue_units = nvalue_units;
    }

    public String getRsstatus() {
        return rsstatus;
    }

    public void setRsstatus(String rsstatus) {
        this.rsstatus = rsstatus;
    }

    public String getLeftrsstatus() {
        return leftrsstatus;
    }

    public void setLeftrsstatus(String leftrsstatus) {
        this.leftrsstatus = leftrsstatus;
    }

    /**
     * Declared after the accessors that use them; Java allows this for fields, so the order has no
     * effect.
     */
    private String nvalue_units;//单位
    private String rsstatus;//检测标准
    private String leftrsstatus;//左检测标准

    /**
     * Prints all ten fields, with the doubles in Java's default double format, for example 78.1 or
     * 0.0.
     */
    @Override
    public String toString() {
        return "PercentdataBean [items=" + items + ", nvalue="
                + nvalue + ", leftnvalue=" + leftnvalue + ", nvalue_units=" + nvalue_units
                + ", rsstatus=" + rsstatus + ", leftrsstatus=" + leftrsstatus + ", percent=" + percent + ", leftpercent=" + leftpercent + ", bodytape=" + bodytape + ", leftbodytape=" + leftbodytape + "]";
    }
}
