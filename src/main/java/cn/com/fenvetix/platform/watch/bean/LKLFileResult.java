/*
 * Immutable holder pairing a file's kind and name with its raw bytes; the getter returns the very
 * array the constructor received, so callers share it.
 */
package cn.com.fenvetix.platform.watch.bean;

/**
 * A file read back from the watch.
 */
public class LKLFileResult {

    private LKLFileType type;
    private String name;
    private byte[] data;

    public LKLFileResult(LKLFileType type, String name, byte[] data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public LKLFileType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}
