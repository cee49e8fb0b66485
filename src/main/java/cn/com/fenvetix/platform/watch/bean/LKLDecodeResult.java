/*
 * Empty class with no fields or methods, usable only as a type.
 */
package cn.com.fenvetix.platform.watch.bean;

public class LKLDecodeResult {
}
