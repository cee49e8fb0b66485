/*
 * Three callbacks report update progress per part, an error code, or completion.
 */
package cn.com.fenvetix.platform.watch.listener;

/**
 * Progress of a firmware update.
 */
public interface LKLUpdateInOTAListener {

    void onOTAProgress(int progress, int part, int total);

    void onOTAError(int errorCode);

    void onOTACompleted();
}
