/*
 * Immutable pair of an application identifier string and a length, set once in the constructor and
 * only read back.
 */
package cn.com.fenvetix.platform.watch.bean;

/**
 * An application (AID, hex) whose balance the watch should refresh.
 */
public class LKLAIDEntry {

    private int len;
    private String aid;

    public LKLAIDEntry(int len, String aid) {
        this.len = len;
        this.aid = aid;
    }

    public int getLen() {
        return len;
    }

    public String getAid() {
        return aid;
    }
}
