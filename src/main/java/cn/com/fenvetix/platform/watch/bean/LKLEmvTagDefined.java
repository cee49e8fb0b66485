/*
 * Annotation kept at runtime and allowed only on fields; it attaches one int EMV tag so reflection
 * can read it.
 */
package cn.com.fenvetix.platform.watch.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface LKLEmvTagDefined {

    /** EMV标签值 */
    int tag();

}
