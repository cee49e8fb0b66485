/*
 * Serializable data holder for one listed item: a description, an image given either as a drawable
 * resource id or as a URL, and a sequence string, exposed both as public fields and through
 * getters and setters.
 */
package cn.com.mitebex.fitness.tabme;

import java.io.Serializable;

public class BaseModel implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable across builds as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String mDes;//项目类目
    public int mImageId;// 项目图标
    public String mImageUrl;
    public String sequence; // 项目序号

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmDes() {
        return mDes;
    }

    public void setmDes(String mDes) {
        this.mDes = mDes;
    }

    public int getmImageId() {
        return mImageId;
    }

    public void setmImageId(int mImageId) {
        this.mImageId = mImageId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
