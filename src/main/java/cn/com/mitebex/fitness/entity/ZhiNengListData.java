/*
 * Describes one message in the list, with text fields for display and int flags that the screen
 * uses to decide how it is shown.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 智能物联消息的一条; isread 0未读 1已读
 */
public class ZhiNengListData {
    /**
     * Both ids are Strings kept as received.
     */
    private String id;
    private String masterId;
    private String title;
    private String content;
    private String time;
    /**
     * An int, so it reads 0 until set.
     */
    private int isread;
    /**
     * targetType and runtype are ints whose meanings are not defined in this class.
     */
    private int targetType;
    private int runtype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getRuntype() {
        return runtype;
    }

    public void setRuntype(int runtype) {
        this.runtype = runtype;
    }
}
