/*
 * Holds one body-measurement result decoded from an HTTP response on top of BaseResponse: a grade
 * and bodytype, value and _units string pairs for basicmetabolism, fatpor, fatratio, sclerotinpor,
 * sclerotinratio, proteinpor, proteinratio, moisturepor and moistureratio, five lists of
 * BodyMeasurementMode and one list of BodyMeasurementModeRe. The class only stores what it is
 * given and does no parsing, conversion or validation. Every scalar is a String, numeric-looking
 * ones included, so callers parse them before any arithmetic.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation to choose the parser that builds this object from a response body;
 * if that parser matches keys by field or setter name, renaming a member here would leave that
 * member unfilled.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BodyMeasurementResponse extends BaseResponse {
    /**
     * Each *_units string pairs with the field of the same stem, e.g. basicmetabolism_units with
     * basicmetabolism and fatpor_units with fatpor; nothing in the class links the two, so showing
     * a value with its unit means reading both.
     */
    private String basicmetabolism_units;//基础代谢 unit

    /**
     * grade_units belongs with grade, declared further down; like every other field here it has no
     * initializer and stays null until set.
     */
    private String grade_units;//具体的值 unit
    private String fatpor_units;//体内总含有量
    private String fatratio_units;//体脂率
    private String sclerotinpor_units;//骨骼含有量
    private String sclerotinratio_units;//无机盐_含有量
    private String proteinpor_units;//蛋白质
    private String proteinratio_units;//蛋白质_含有量
    private String moisturepor_units;//水分
    private String moistureratio_units;//水分_率
    /**
     * bodytype and grade are plain text: a grade such as "85" must go through Integer.parseInt or
     * similar before it can be compared or summed, and a null grade would throw there.
     */
    private String bodytype; //评估后的 具体
    private String grade;//得分
    private String fatpor;//体内总脂肪
    private String fatratio;//脂肪率
    private String sclerotinpor;//无机盐
    private String sclerotinratio;//无机盐 率
    private String proteinpor;//蛋白质
    private String proteinratio;//蛋白质 率
    private String moisturepor;//水分
    private String moistureratio;//水分率
    /**
     * Four of the five BodyMeasurementMode lists are declared below, after basicmetabolism; all
     * five share one element type, so only the field a list sits in tells them apart. Each is null
     * until set and needs a null check before iterating.
     */
    private List<BodyMeasurementMode> basisdata;
    private String basicmetabolism;
    private List<BodyMeasurementMode> bodyfat;
    private List<BodyMeasurementMode> fatcontent;
    private List<BodyMeasurementMode> moisturecontent;
    private List<BodyMeasurementMode> proteincontent;


    /**
     * The only list with the BodyMeasurementModeRe element type, so it cannot be swapped with the
     * lists above.
     */
    private List<BodyMeasurementModeRe> humanbodycontent;


    public String getBasicmetabolism_units() {
        return basicmetabolism_units;
    }

    public String getGrade_units() {
        return grade_units;
    }

    public void setGrade_units(String grade_units) {
        this.grade_units = grade_units;
    }

    public void setBasicmetabolism_units(String basicmetabolism_units) {
        this.basicmetabolism_units = basicmetabolism_units;
    }

    public void setFatpor_units(String fatpor_units) {
        this.fatpor_units = fatpor_units;
    }

    public void setFatratio_units(String fatratio_units) {
        this.fatratio_units = fatratio_units;
    }

    public void setSclerotinpor_units(String sclerotinpor_units) {
        this.sclerotinpor_units = sclerotinpor_units;
    }

    public void setSclerotinratio_units(String sclerotinratio_units) {
        this.sclerotinratio_units = sclerotinratio_units;
    }

    public void setProteinpor_units(String proteinpor_units) {
        this.proteinpor_units = proteinpor_units;
    }

    public void setProteinratio_units(String proteinratio_units) {
        this.proteinratio_units = proteinratio_units;
    }

    public void setMoisturepor_units(String moisturepor_units) {
        this.moisturepor_units = moisturepor_units;
    }

    public void setMoistureratio_units(String moistureratio_units) {
        this.moistureratio_units = moistureratio_units;
    }

    public String getFatpor_units() {
        return fatpor_units;
    }

    public String getFatratio_units() {
        return fatratio_units;
    }

    public String getSclerotinpor_units() {
        return sclerotinpor_units;
    }

    public String getSclerotinratio_units() {
        return sclerotinratio_units;
    }

    public String getProteinpor_units() {
        return proteinpor_units;
    }

    public String getProteinratio_units() {
        return proteinratio_units;
    }

    public String getMoisturepor_units() {
        return moisturepor_units;
    }

    public String getMoistureratio_units() {
        return moistureratio_units;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getBodytype() {
        return bodytype;
    }

    public void setBodytype(String bodytype) {
        this.bodytype = bodytype;
    }

    public String getFatpor() {
        return fatpor;
    }

    public void setFatpor(String fatpor) {
        this.fatpor = fatpor;
    }

    public String getFatratio() {
        return fatratio;
    }

    public void setFatratio(String fatratio) {
        this.fatratio = fatratio;
    }

    public String getSclerotinpor() {
        return sclerotinpor;
    }

    public void setSclerotinpor(String sclerotinpor) {
        this.sclerotinpor = sclerotinpor;
    }

    public String getSclerotinratio() {
        return sclerotinratio;
    }

    public void setSclerotinratio(String sclerotinratio) {
        this.sclerotinratio = sclerotinratio;
    }

    public String getProteinpor() {
        return proteinpor;
    }

    public void setProteinpor(String proteinpor) {
        this.proteinpor = proteinpor;
    }

    public String getProteinratio() {
        return proteinratio;
    }

    public void setProteinratio(String proteinratio) {
        this.proteinratio = proteinratio;
    }

    public String getMoisturepor() {
        return moisturepor;
    }

    public void setMoisturepor(String moisturepor) {
        this.moisturepor = moisturepor;
    }

    public String getMoistureratio() {
        return moistureratio;
    }

    public void setMoistureratio(String moistureratio) {
        this.moistureratio = moistureratio;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes elements changes
     * this response; the matching setter likewise stores the caller's list as given.
     */
    public List<BodyMeasurementMode> getBasisdata() {
        return basisdata;
    }

    public void setBasisdata(List<BodyMeasurementMode> basisdata) {
        this.basisdata = basisdata;
    }

    public String getBasicmetabolism() {
        return basicmetabolism;
    }

    public void setBasicmetabolism(String basicmetabolism) {
        this.basicmetabolism = basicmetabolism;
    }

    public List<BodyMeasurementMode> getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(List<BodyMeasurementMode> bodyfat) {
        this.bodyfat = bodyfat;
    }

    public List<BodyMeasurementMode> getFatcontent() {
        return fatcontent;
    }

    public void setFatcontent(List<BodyMeasurementMode> fatcontent) {
        this.fatcontent = fatcontent;
    }

    public List<BodyMeasurementMode> getMoisturecontent() {
        return moisturecontent;
    }

    public void setMoisturecontent(List<BodyMeasurementMode> moisturecontent) {
        this.moisturecontent = moisturecontent;
    }

    public List<BodyMeasurementMode> getProteincontent() {
        return proteincontent;
    }

    public void setProteincontent(List<BodyMeasurementMode> proteincontent) {
        this.proteincontent = proteincontent;
    }


    public List<BodyMeasurementModeRe> getHumanbodycontent() {
        return humanbodycontent;
    }

    public void setHumanbodycontent(List<BodyMeasurementModeRe> humanbodycontent) {
        this.humanbodycontent = humanbodycontent;
    }
}
