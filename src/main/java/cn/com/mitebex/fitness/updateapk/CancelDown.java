/*
 * Invokes a CancelInterface's cancelDownApk callback, always passing false.
 */
package cn.com.mitebex.fitness.updateapk;

public class CancelDown {
    
    public void cancelDownApk(CancelInterface cancel){
        cancel.cancelDownApk(false);
    }
    
}
