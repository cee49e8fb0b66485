/*
 * Plain holder for a consume record, with fields for an AID and its length, a data length, a
 * record count, data as one string and data as a list of strings. Each field is read and written
 * through its own getter and setter, with no validation.
 */
package cn.com.fenvetix.platform.watch.bean;

import java.util.List;

/**
 * 消费记录
 */
public class LKLConsumeRecord {

    /** AID长度 */
    private int aidLen;
    /** AID */
    private String aid;
    /** 记录长度 */
    private int dataLen;
    /** 记录条数 */
    private int dataNum;
    private String data;
    /**
     * No check ties the size of this list to dataNum or dataLen; setters store whatever they are
     * given.
     */
    private List<String> eachData;

    public void unPack(byte[] data) {

    }

    public int getAidLen() {
        return aidLen;
    }

    public void setAidLen(int aidLen) {
        this.aidLen = aidLen;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getDataNum() {
        return dataNum;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<String> getEachData() {
        return eachData;
    }

    public void setEachData(List<String> eachData) {
        this.eachData = eachData;
    }
}
