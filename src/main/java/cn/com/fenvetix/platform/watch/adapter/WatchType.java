package cn.com.fenvetix.platform.watch.adapter;

/**
 * The kinds of watch WatchControllerManager can drive.
 */
public enum WatchType {
    /** the Landi B3 band */
    FENVETIX_B3
}
