/*
 * Runs device commands off the UI thread. setDevice supplies the controller and creates a
 * five-thread pool, and start queues execAction on that pool. A subclass's execAction reports its
 * outcome through execProcessSuccess, execProcessFailed or execProcessProgress, each of which
 * posts the matching process hook to the main looper so listeners run on the UI thread. setDevice
 * must be called before start, because the executor is only created there.
 */
package cn.com.fenvetix.lkltestapp.action;

import android.os.Handler;
import android.os.Looper;

import cn.com.fenvetix.platform.watch.WatchControllerManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractAction {

    private WatchControllerManager deviceController;
    private ExecutorService executorService;

    public WatchControllerManager getDeviceController() {
        return deviceController;
    }

    public void setDevice(WatchControllerManager deviceController) {
        this.deviceController = deviceController;
        // Each call creates a fresh pool of five threads and replaces whatever pool was held
        // before.
        executorService = Executors.newFixedThreadPool(5);
    }

    public ActionResultListener getActionResultListener() {
        return actionResultListener;
    }

    public void setActionResultListener(ActionResultListener actionResultListener) {
        this.actionResultListener = actionResultListener;
    }

    private ActionResultListener actionResultListener;


    public void start() {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                execAction();
            }
        });
    }

    public void execProcessSuccess() {
        // A Handler on the main looper moves processSuccess onto the UI thread, whatever pool
        // thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                processSuccess();
            }
        });
    }

    public void execProcessFailed() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                processFailed();
            }
        });
    }

    public void execProcessProgress() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                processProgress();
            }
        });
    }

    /**
     * Runs on a pool thread, so blocking controller calls belong here and not in the process
     * hooks.
     */
    public abstract void execAction();

    public abstract void cancelAction();

    public abstract void processSuccess();

    public abstract void processFailed();

    public abstract void processProgress();

    public abstract boolean isValidation();
}
