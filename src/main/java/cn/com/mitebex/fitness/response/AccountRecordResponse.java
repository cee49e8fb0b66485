/*
 * Holds consumption record totals: consumptionall, consumptionweek, expendtimes and a coursename,
 * built by JsonResponseParser as the xUtils HttpResponse annotation names.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能:消费记录返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountRecordResponse extends BaseResponse {
    /**
     * The two consumption amounts are doubles and expendtimes is an int, all reading 0 when never
     * set, while coursename stays null.
     */
    private double consumptionall;
    private double consumptionweek;
    private int expendtimes;
    private String coursename;

    public double getConsumptionall() {
        return consumptionall;
    }

    public void setConsumptionall(double consumptionall) {
        this.consumptionall = consumptionall;
    }

    public double getConsumptionweek() {
        return consumptionweek;
    }

    public void setConsumptionweek(double consumptionweek) {
        this.consumptionweek = consumptionweek;
    }

    public int getExpendtimes() {
        return expendtimes;
    }

    public void setExpendtimes(int expendtimes) {
        this.expendtimes = expendtimes;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }
}
