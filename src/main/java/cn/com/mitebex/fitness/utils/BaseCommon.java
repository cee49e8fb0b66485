/*
 * Empty serializable base type with a fixed serialVersionUID for subclasses.
 */
package cn.com.mitebex.fitness.utils;

import java.io.Serializable;

public class BaseCommon implements Serializable {
    private static final long serialVersionUID = 1L;

}
