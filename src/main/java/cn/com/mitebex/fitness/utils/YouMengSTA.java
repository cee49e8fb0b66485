/*
 * Singleton wrapper over MobclickAgent that maps screen lifecycle events onto page and session
 * tracking. Activity callbacks record both page timing and session resume and pause,
 * FragmentActivity callbacks only the session, and Fragment callbacks only the page, so a screen
 * should use one family and pair each onResume with its onPause.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计分析
 */
public class YouMengSTA {

    //单例
    private static class YuMengSTAHolder{
        /**
         * Created lazily when getInstance first loads the holder class; the JVM initializes it
         * once even under concurrent first calls.
         */
        private final static YouMengSTA YMS = new YouMengSTA();
    }
    public static YouMengSTA getInstance(){
        return YuMengSTAHolder.YMS;
    }

    /**
     * Activity生命周期_resume
     * @param context 上下文环境
     * @param pageName 页面名字
     */
    public void Activity_onResume(Context context,String pageName){
        Base_onPageStart(pageName);
        Base_onResume(context);
    }
    /**
     * Activity生命周期_pause
     * @param context 上下文环境
     * @param pageName 页面名字
     */
    public void Activity_onPause(Context context,String pageName){
        // Page end comes before the session pause, mirroring the start-then-resume order in
        // Activity_onResume.
        Base_onPageEnd(pageName);
        Base_onPause(context);
    }

    // FragmentActivity 调用生命周期
    public void FragmentActivity_onResume(Context context,String pageName){
        Base_onResume(context);
    }
    public void FragmentActivity_onPause(Context context,String pageName){
        Base_onPause(context);
    }

    //Fragment 调用生命周期
    public void Fragment_onResume(String pageName){
        Base_onPageStart(pageName);
    }
    public void Fragment_onPause(String pageName){
        Base_onPageEnd(pageName);
    }

    private void Base_onPageStart(String pageName){
        MobclickAgent.onPageStart(pageName);
    }
    private void Base_onResume(Context context){
        MobclickAgent.onResume(context);
    }
    private void Base_onPageEnd(String pageName){
        MobclickAgent.onPageEnd(pageName);
    }
    private void Base_onPause(Context context){
        MobclickAgent.onPause(context);
    }


    //自定义事件
    public void CustomEvent(Context context,String eventName){
        MobclickAgent.onEvent(context, eventName);
    }
}
