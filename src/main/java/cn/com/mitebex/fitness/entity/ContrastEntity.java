/*
 * Holds a body-composition comparison response. The @HttpResponse annotation makes xUtils hand the
 * HTTP response for this type to JsonResponseParser, and the parsed records are reached as
 * Contrast items through getDatas. Each Contrast keeps single readings as Strings beside separate
 * unit Strings, plus lists of BodyMeasurementMode and one list of BodyMeasurementModeRe for
 * per-item breakdowns. Nothing here converts, checks or combines values, so callers parse numbers
 * and join each value with its unit themselves.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.BodyMeasurementMode;
import cn.com.mitebex.fitness.response.BodyMeasurementModeRe;
import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 身体成分分析实体类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ContrastEntity extends BaseEntity{

    /**
     * Stays null until setDatas is called or the parser fills it, so callers must null-check
     * before iterating; an empty list and a missing list are different states.
     */
    private ArrayList<Contrast> datas;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entity.
     */
    public ArrayList<Contrast> getDatas() {
        return datas;
    }

    /**
     * Keeps the passed reference, so later changes the caller makes to that list show through
     * getDatas.
     */
    public void setDatas(ArrayList<Contrast> datas) {
        this.datas = datas;
    }

    /**
     * One comparison record. Every field is a plain String or list with no default, so any field
     * that is never set reads as null. A percentage such as fatpor must be parsed before use:
     * Double.parseDouble("18.5") gives 18.5, and parseDouble throws on null or non-numeric text.
     */
    public static class Contrast {
        /**
         * Unlike grade, this field has no matching units field.
         */
        private String bodytype;//同体评级
        private String fatpor;//脂肪百分比
        private String fatratio;//脂肪含量比
        private String sclerotinpor;//皮下脂肪百分比
        private String sclerotinratio;//皮下脂肪含量比
        private String proteinpor;//蛋白质百分比
        private String proteinratio;//蛋白质
        private String moisturepor;//身体水分百分比
        private String moistureratio;//身体水分
        /**
         * Each *_units field pairs with the value field of the same stem, such as fatpor with
         * fatpor_units; the two are set independently, so one can hold text while the other is
         * null.
         */
        private String fatpor_units;//脂肪百分比单位
        private String fatratio_units;//脂肪含量比单位
        private String sclerotinpor_units;//皮下脂肪百分比单位
        private String sclerotinratio_units;//皮下脂肪含量比单位
        private String proteinpor_units;//蛋白质百分比单位
        private String proteinratio_units;//蛋白质含量单位
        private String moisturepor_units;//身体水分百分比单位
        private String moistureratio_units;// '身体水分单位'
        private String grade;// '同体评级'
        private String grade_units;// '同体评级单位'
        /**
         * testdate and date are two separate String fields with no format enforced here.
         */
        private String testdate;
        private String date;
        /**
         * Each list field is stored and returned by reference and may be null or empty
         * independently of the others.
         */
        private List<BodyMeasurementMode> basisdata;//身体评估
        /**
         * A single String with its own units field, not a list like the neighbouring measurements.
         */
        private String basicmetabolism;//基础代谢
        private String basicmetabolism_units;//基础代谢单位
        private List<BodyMeasurementMode> bodyfat;//体脂肪率
        private List<BodyMeasurementMode> fatcontent;//脂肪含量
        private List<BodyMeasurementMode> moisturecontent;//身体水分
        private List<BodyMeasurementMode> proteincontent;//蛋白质含量
        /**
         * Unlike the other list fields, this one holds BodyMeasurementModeRe elements, so it
         * cannot share a List<BodyMeasurementMode> variable with them.
         */
        private List<BodyMeasurementModeRe> humanbodycontent;//人体成分

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTestdate() {
            return testdate;
        }

        public void setTestdate(String testdate) {
            this.testdate = testdate;
        }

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

        /**
         * Setters only assign: they accept null and do no trimming or checks, so an empty string
         * stays empty.
         */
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
         * Returns the live list, so sorting or filtering it in place changes the data every other
         * holder of this Contrast sees.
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

        /**
         * Returns a List<BodyMeasurementModeRe>, a different element type from the other list
         * getters.
         */
        public List<BodyMeasurementModeRe> getHumanbodycontent() {
            return humanbodycontent;
        }

        public void setHumanbodycontent(List<BodyMeasurementModeRe> humanbodycontent) {
            this.humanbodycontent = humanbodycontent;
        }
    }
}
