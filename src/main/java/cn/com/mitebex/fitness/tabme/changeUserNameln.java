/*
 * Callback type whose single method hands a String message to its implementer.
 */
package cn.com.mitebex.fitness.tabme;

public interface changeUserNameln {
    public void UserName(String msg);
}
