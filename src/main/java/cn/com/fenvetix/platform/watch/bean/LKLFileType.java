/*
 * Two constants naming which file a transfer or read concerns.
 */
package cn.com.fenvetix.platform.watch.bean;

/**
 * Files that can be written to the watch: the card script configuration and the power-on logo.
 */
public enum LKLFileType {
    SCRIPT, TURNON
}
