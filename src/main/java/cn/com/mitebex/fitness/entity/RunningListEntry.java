/*
 * Holds a page of aerobic exercise records parsed from the server response: datas carries the
 * items, and the success code is a String.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 有氧运动记录列表; code为"200"表示成功
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RunningListEntry {
    private String code;
    private ArrayList<RunningDatas> datas;
    /**
     * A separate count from datas.size(); a page may hold fewer items than total.
     */
    private int total;
    /**
     * A float total over all records, while each RunningDatas item keeps distance as a String.
     */
    private float totalDistance;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<RunningDatas> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<RunningDatas> datas) {
        this.datas = datas;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }
}
