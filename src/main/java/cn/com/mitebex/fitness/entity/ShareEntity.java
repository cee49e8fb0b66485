/*
 * Holds share content parsed from the server response, with the status fields from BaseEntity.
 * H5ShareEntity extends it to add a phone value. All four values are Strings used as received.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 服务器给的分享内容
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShareEntity extends BaseEntity {
    /**
     * Two address Strings; nothing here loads or checks them.
     */
    private String shareurl;
    private String pictureurl;
    /**
     * title and content are the text parts of the share.
     */
    private String title;
    private String content;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
