/*
 * One message row. It inherits every field of ZhiNengListData and adds a store phone and two
 * integer codes, so code written for that type can take these rows too.
 */
package cn.com.mitebex.fitness.response;

import cn.com.mitebex.fitness.entity.ZhiNengListData;

/**
 * 铃铛消息的一条: 智能物联消息的字段之外还有门店电话和消息类型
 */
public class NewsDatas extends ZhiNengListData {
    private String storePhone;
    /**
     * type and titleType are separate codes. This class attaches no meaning to either value.
     */
    private int type;
    private int titleType;

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }
}
