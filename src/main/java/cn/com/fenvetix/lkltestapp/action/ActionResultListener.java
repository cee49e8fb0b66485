/*
 * Callback contract for an action's failure and progress, which each action's own subinterface
 * extends with its success method.
 */
package cn.com.fenvetix.lkltestapp.action;

public interface ActionResultListener {


    void onActionFailed();

    void onActionProgress();

}
