/*
 * Holds one page of the combined-strength record list: a text status code, the ForceData items,
 * and two int counters parsed from the same JSON answer.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 综合力量记录列表; code为"200"表示成功
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForeceRecordEntry {
    private String code;
    /**
     * Stays null until set, so readers may meet null as well as an empty list.
     */
    private ArrayList<ForceData> datas;
    /**
     * As ints, these stay 0 until set.
     */
    private int total;
    private int totalTimes;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ForceData> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ForceData> datas) {
        this.datas = datas;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }
}
