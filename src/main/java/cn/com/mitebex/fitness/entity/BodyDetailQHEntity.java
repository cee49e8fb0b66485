/*
 * Maps one body-composition test result from a JSON response. xUtils hands the response body to
 * JsonResponseParser, which builds this object; callers then read it through the getters. Single
 * readings come as a primitive double paired with a separate String unit field. Grouped readings
 * come as lists of small nested row types, each holding an item label and a value. Most row types
 * keep that value as text so that ranges, decimals and nulls arrive unchanged, while
 * HumanbodycontentBean keeps it as a double. Nothing here computes, converts or checks a value;
 * the class only carries what the response supplied.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.BodyMeasurementMode;
import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The xUtils HttpResponse annotation names JsonResponseParser as the parser that turns a response
 * body into this type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BodyDetailQHEntity extends BaseEntity {

	/**
	 * status : 0 bodyid : 39 grade : 适合肌肉生长 grade_units : bodytype : 完美曲线型 testdate
	 * : 2016-03-17 20:15:45 bodyfat : [{"items":"脂肪产生含量","items_units":"kg"
	 * ,"nvalue":50},{"items":"脂肪消耗含量","items_units":"kg","nvalue":39},
	 * {"items":"脂肪合计含量","items_units":"kg","nvalue":100}]
	 * alltotalsubcutaneousfat:39.harmfulfat:30.basisdata:[{"items":"体重"
	 * ,"items_units":"kg","nvalue":20},{"items":"BMI指数","items_units":"㎏/㎡"
	 * ,"nvalue":null},{"items":"肌肉含量","items_units":"kg","nvalue":39},
	 * {"items":"骨量","items_units":"kg","nvalue":29.7},
	 * {"items":"基础代谢量","items_units":"大卡","nvalue":3},
	 * {"items":"蛋白质含量","items_units":"kg","nvalue":30},
	 * {"items":"人体总水量","items_units":"kg","nvalue":39},
	 * {"items":"去脂体重","items_units":"kg","nvalue":56},
	 * {"items":"脂肪合计量","items_units":"kg ","nvalue":40},
	 * {"items":"标准体重","items_units":"kg","nvalue":56},
	 * {"items":"活力年龄","items_units":"","nvalue":45},
	 * {"items":"皮下脂肪含量","items_units":"kg","nvalue":40},
	 * {"items":"内脏脂肪含量","items_units":"kg","nvalue":40}]
	 */

	private String bodyid;
	private String grade;
	private String grade_units;
	private String bodytype;
	/**
	 * Kept as the raw String from the response, such as the sample's date-and-time text, and never
	 * parsed into a date here.
	 */
	private String testdate;
	/**
	 * Each list field stays null until its setter is called, so a reader must handle null as well
	 * as an empty list.
	 */
	private List<BasisdataBean> basisdata;
	private List<BodyfatBean> bodyfat;
	private List<MoisturecontentBean> moisturecontent;
	private List<ProteincontentBean> proteincontent;
	private List<HumanbodycontentBean> humanbodycontent;
	/**
	 * Declared here as well as in the base class; getStatus and setStatus below override the base
	 * accessors so that they read and write this field.
	 */
	private int status;
	/**
	 * Unlike the other lists, its element type BodyMeasurementMode comes from the response package
	 * rather than from a nested class in this file.
	 */
	private List<BodyMeasurementMode> fatcontent;
	/**
	 * Each reading below is a primitive double that reads 0.0 until it is set, so a reading that
	 * never arrived cannot be told apart from a real zero. Its unit is stored separately in the
	 * matching _units String.
	 */
	private double fatpor;
	private String fatpor_units;
	private double fatratio;
	private String fatratio_units;

	/**
	 * Uses the same por and ratio layout as the fat fields above: two doubles, each followed by
	 * its own unit string.
	 */
	private double sclerotinpor;
	private String sclerotinpor_units;
	private double sclerotinratio;
	private String sclerotinratio_units;

	private double proteinpor;
	private String proteinpor_units;
	private double proteinratio;
	private String proteinratio_units;

	private double moisturepor;
	private String moisturepor_units;
	private double moistureratio;
	private String moistureratio_units;

	/**
	 * A single reading with its unit, rather than a por and ratio pair.
	 */
	private double basicmetabolism;
	private String basicmetabolism_units;

	/**
	 * Returns the stored list itself rather than a copy, so any change a caller makes to it shows
	 * up in this entity.
	 */
	public List<BodyMeasurementMode> getFatcontent() {
		return fatcontent;
	}

	public void setFatcontent(List<BodyMeasurementMode> fatcontent) {
		this.fatcontent = fatcontent;
	}

	public String getBodyid() {
		return bodyid;
	}

	public void setBodyid(String bodyid) {
		this.bodyid = bodyid;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGrade_units() {
		return grade_units;
	}

	public void setGrade_units(String grade_units) {
		this.grade_units = grade_units;
	}

	public String getBodytype() {
		return bodytype;
	}

	public void setBodytype(String bodytype) {
		this.bodytype = bodytype;
	}

	public String getTestdate() {
		return testdate;
	}

	public void setTestdate(String testdate) {
		this.testdate = testdate;
	}

	public double getFatpor() {
		return fatpor;
	}

	public void setFatpor(double fatpor) {
		this.fatpor = fatpor;
	}

	public String getFatpor_units() {
		return fatpor_units;
	}

	public void setFatpor_units(String fatpor_units) {
		this.fatpor_units = fatpor_units;
	}

	public double getFatratio() {
		return fatratio;
	}

	public void setFatratio(double fatratio) {
		this.fatratio = fatratio;
	}

	public String getFatratio_units() {
		return fatratio_units;
	}

	public void setFatratio_units(String fatratio_units) {
		this.fatratio_units = fatratio_units;
	}

	public double getSclerotinpor() {
		return sclerotinpor;
	}

	public void setSclerotinpor(double sclerotinpor) {
		this.sclerotinpor = sclerotinpor;
	}

	public String getSclerotinpor_units() {
		return sclerotinpor_units;
	}

	public void setSclerotinpor_units(String sclerotinpor_units) {
		this.sclerotinpor_units = sclerotinpor_units;
	}

	public double getSclerotinratio() {
		return sclerotinratio;
	}

	public void setSclerotinratio(double sclerotinratio) {
		this.sclerotinratio = sclerotinratio;
	}

	public String getSclerotinratio_units() {
		return sclerotinratio_units;
	}

	public void setSclerotinratio_units(String sclerotinratio_units) {
		this.sclerotinratio_units = sclerotinratio_units;
	}

	public double getProteinpor() {
		return proteinpor;
	}

	public void setProteinpor(double proteinpor) {
		this.proteinpor = proteinpor;
	}

	public String getProteinpor_units() {
		return proteinpor_units;
	}

	public void setProteinpor_units(String proteinpor_units) {
		this.proteinpor_units = proteinpor_units;
	}

	public double getProteinratio() {
		return proteinratio;
	}

	public void setProteinratio(double proteinratio) {
		this.proteinratio = proteinratio;
	}

	public String getProteinratio_units() {
		return proteinratio_units;
	}

	public void setProteinratio_units(String proteinratio_units) {
		this.proteinratio_units = proteinratio_units;
	}

	public double getMoisturepor() {
		return moisturepor;
	}

	public void setMoisturepor(double moisturepor) {
		this.moisturepor = moisturepor;
	}

	public String getMoisturepor_units() {
		return moisturepor_units;
	}

	public void setMoisturepor_units(String moisturepor_units) {
		this.moisturepor_units = moisturepor_units;
	}

	public double getMoistureratio() {
		return moistureratio;
	}

	public void setMoistureratio(double moistureratio) {
		this.moistureratio = moistureratio;
	}

	public String getMoistureratio_units() {
		return moistureratio_units;
	}

	public void setMoistureratio_units(String moistureratio_units) {
		this.moistureratio_units = moistureratio_units;
	}

	public double getBasicmetabolism() {
		return basicmetabolism;
	}

	public void setBasicmetabolism(double basicmetabolism) {
		this.basicmetabolism = basicmetabolism;
	}

	public String getBasicmetabolism_units() {
		return basicmetabolism_units;
	}

	public void setBasicmetabolism_units(String basicmetabolism_units) {
		this.basicmetabolism_units = basicmetabolism_units;
	}

	/**
	 * Overrides the base class accessor to return the status field declared in this class.
	 */
	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

	public List<BasisdataBean> getBasisdata() {
		return basisdata;
	}

	public void setBasisdata(List<BasisdataBean> basisdata) {
		this.basisdata = basisdata;
	}

	public List<BodyfatBean> getBodyfat() {
		return bodyfat;
	}

	public void setBodyfat(List<BodyfatBean> bodyfat) {
		this.bodyfat = bodyfat;
	}

	public List<MoisturecontentBean> getMoisturecontent() {
		return moisturecontent;
	}

	public void setMoisturecontent(List<MoisturecontentBean> moisturecontent) {
		this.moisturecontent = moisturecontent;
	}

	public List<ProteincontentBean> getProteincontent() {
		return proteincontent;
	}

	public void setProteincontent(List<ProteincontentBean> proteincontent) {
		this.proteincontent = proteincontent;
	}

	public List<HumanbodycontentBean> getHumanbodycontent() {
		return humanbodycontent;
	}

	public void setHumanbodycontent(
			List<HumanbodycontentBean> humanbodycontent) {
		this.humanbodycontent = humanbodycontent;
	}

	/**
	 * Row type whose nvalue is a double, so a reading like the sample's 0.1697820440528634 stays
	 * numeric but an absent value reads 0.0. The rsstatus field holds a status text, and percent
	 * is a further double.
	 */
	public static class HumanbodycontentBean {
		/**
		 * items : 体水分 nvalue : 0.1697820440528634 items_units : KG rsstatus : 合格
		 * percent : 0
		 */

		private String items;
		private double nvalue;
		private String nvalue_units;
		private String rsstatus;
		private double percent;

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

		public double getPercent() {
			return percent;
		}

		public void setPercent(double percent) {
			this.percent = percent;
		}
	}

	/**
	 * Row type with a String nvalue, so both the range text "0~10(%)" and the number 20 from the
	 * sample fit into the same list.
	 */
	public static class ProteincontentBean {
		/**
		 * items : 蛋白质率合格范围 nvalue : 0~10(%) -
		 * [{"items":"蛋白质率合格范围","items_units":"(%)","nvalue":"0~10(%)"},
		 * {"items":"蛋白质率合格状态","items_units":"(%)","nvalue":20,"explain":"低"}]
		 */

		private String items;
		private String nvalue;
        /**
         * Public, with no getter or setter, so code reads and writes this unit directly.
         */
        public String nvalue_units;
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

	}

	/**
	 * Nvalue is a String, so an entry whose nvalue is a range text like "10~20", as in the sample,
	 * fits alongside plain numbers in the same list.
	 */
	public static class MoisturecontentBean {
		/**
		 * items : 水分含有范围 nvalue : 10~20 moistureratio_units : % items_units : %
		 * [{"items":"水分含有范围","items_units":"%","nvalue":"10~20","y":2,
		 * "moistureratio_units":"%"},{"items":"水分含有状态","items_units":"%",
		 * "nvalue":0.31,"y":2,"moistureratio_units":"%","explain":"优秀"}]
		 */

		private String items;
		private String nvalue;
		/**
		 * Carries two unit strings, moistureratio_units and nvalue_units. Each is set on its own,
		 * and nothing keeps them equal.
		 */
		private String moistureratio_units;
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

		public String getMoistureratio_units() {
			return moistureratio_units;
		}

		public void setMoistureratio_units(String moistureratio_units) {
			this.moistureratio_units = moistureratio_units;
		}

		public String getNvalue_units() {
			return nvalue_units;
		}

		public void setNvalue_units(String nvalue_units) {
			this.nvalue_units = nvalue_units;
		}

	}

	/**
	 * Holds only a label and a String value such as the sample's "50". It has no unit field,
	 * unlike BasisdataBean.
	 */
	public static class BodyfatBean {
		/**
		 * items : 脂肪产生含量 items_units : kg nvalue : 50
		 */

		private String items;

		private String nvalue;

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
	}

	/**
	 * Nvalue is a String, so a fractional reading like 29.7 in the sample is kept as sent, and a
	 * null stays null.
	 */
	public static class BasisdataBean {
		/**
		 * items : 体重 items_units : kg nvalue : 20
		 */

		private String items;
		/**
		 * Unit text for the row, such as "kg", or "㎏/㎡" for the BMI row in the sample.
		 */
		private String nvalue_units;
		private String nvalue;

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

		public String getNvalue_units() {
			return nvalue_units;
		}

		public void setNvalue_units(String nvalue_units) {
			this.nvalue_units = nvalue_units;
		}
	}

}
