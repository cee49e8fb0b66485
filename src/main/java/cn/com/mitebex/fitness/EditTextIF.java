/*
 * Declares one callback that passes a string together with a dialog message.
 */
package cn.com.mitebex.fitness;

public interface EditTextIF {

    void SetMtext(String str, String dialogmsg);
}
