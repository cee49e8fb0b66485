/*
 * Holds one measurement row with the same four field names as BodyDataBean, but nvalue and
 * leftnvalue are doubles. The parser must therefore supply numbers, and a value that was never set
 * reads 0.0 rather than null. toString prints all four fields.
 */
package cn.com.mitebex.fitness.entity;

public class ComdataBean {

	/**
	 * items : 体重 nvalue : 40 leftnvalue : 20 nvalue_units : kg
	 */
	private String items;
	private double nvalue;
	private double leftnvalue;
	private String nvalue_units;

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public double getNvalue() {
		return nvalue;
	}

	public void setNvalue(double nvalue) {
		this.nvalue = nvalue;
	}

	public double getLeftnvalue() {
		return leftnvalue;
	}

	public void setLeftnvalue(double leftnvalue) {
		this.leftnvalue = leftnvalue;
	}

	public String getNvalue_units() {
		return nvalue_units;
	}

	public void setNvalue_units(String nvalue_units) {
		this.nvalue_units = nvalue_units;
	}

	@Override
	public String toString() {
		return "ComdataBean [items=" + items + ", nvalue=" + nvalue
				+ ", leftnvalue=" + leftnvalue + ", nvalue_units="
				+ nvalue_units + "]";
	}
}
