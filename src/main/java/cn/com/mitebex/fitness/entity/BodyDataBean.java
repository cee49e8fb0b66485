/*
 * Holds one body-measurement row as four text fields: an item label, a value, a second value named
 * leftnvalue, and a unit. Every field is a String, so values are kept exactly as sent and nothing
 * is parsed when they are set or read.
 */
package cn.com.mitebex.fitness.entity;

public class BodyDataBean {

	/**
	 * items : 体重 nvalue : 40 leftnvalue : 20 nvalue_units : KG
	 */
	private String items;
	private String nvalue;
	private String leftnvalue;
	private String nvalue_units;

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

	@Override
	public String toString() {
		return "ComdataBean [items=" + items + ", nvalue=" + nvalue
				+ ", leftnvalue=" + leftnvalue + ", nvalue_units="
				+ nvalue_units + "]";
	}

}
