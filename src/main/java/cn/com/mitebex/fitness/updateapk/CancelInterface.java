/*
 * Single-method callback that CancelDown invokes with a stop flag.
 */
package cn.com.mitebex.fitness.updateapk;

public interface CancelInterface {

    /**
     * 下载过程中停止下载
     *
     * @param isStop
     */
    public void cancelDownApk(boolean isStop);

}
