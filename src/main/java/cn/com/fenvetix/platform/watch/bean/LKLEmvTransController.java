/*
 * Abstract class with no members; it can only serve as a base type.
 */
package cn.com.fenvetix.platform.watch.bean;

public abstract class LKLEmvTransController {
}
