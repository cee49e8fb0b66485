/*
 * Holds the purchase types that can be chosen when booking, parsed from the server response.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 预约-可选的购课类型
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountCourseTypeResponse extends BaseResponse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * isChecked只是界面上的选中标记
     */
    public static class DatasBean {
        /**
         * Public fields without accessors; buyType and surplusNum are ints that default to 0,
         * while id and buyTime default to null.
         */
        public String id;
        public int buyType;
        public String buyTime;
        public int surplusNum;
        public boolean isChecked;
    }
}
