/*
 * Carries the stores a member may enter. The store list goes through getDatas/setDatas, while the
 * server's default store and each DatasBean are read through public fields.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 会员可进的门店; storeid、storeName是服务器给的默认门店
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountStoreResponse extends BaseResponse {
    private List<DatasBean> datas;
    public String storeid;
    public String storeName;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * isSelect只是界面上的选中标记
     */
    public static class DatasBean {
        public String id;
        public String storeName;
        /**
         * Java starts this at false for every parsed item, so no store shows as selected until the
         * screen sets one.
         */
        public boolean isSelect;
    }
}
