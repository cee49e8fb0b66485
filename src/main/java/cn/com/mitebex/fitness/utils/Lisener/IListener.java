/*
 * Callback contract taking an action string, a boolean flag and a position.
 */
package cn.com.mitebex.fitness.utils.Lisener;

public interface IListener {
    void notifyAllActivity(String action, boolean isFork, int position);
}
