/*
 * Shows a horizontal progress dialog, runs preExecute on the calling thread, then runs executeTask
 * on a new thread. Progress reports and the end of the task are posted to the main thread. There
 * the dialog is closed, any thrown error is shown, and postExecute runs.
 */
package com.fenlerel.msgsreg.common.ui.dlg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlerel.msgsreg.common.utils.ViewUtils;

/**
 * Runs a task in the background while a progress dialog is shown.
 */
public abstract class TaskWithProgressbar {

    /**
     * Progress from 0 to 1 is scaled to this range, so 0.42 becomes 42.
     */
    private static final int MAX = 100;

    private Context context;

    protected TaskWithProgressbar(Context context) {
        this.context = context;
    }

    protected abstract void preExecute();

    protected abstract void executeTask(ProgressListener listener);

    protected abstract void postExecute();

    public void start() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(MAX);
        // Back cannot close the dialog while the task runs.
        dialog.setCancelable(false);
        dialog.show();
        preExecute();
        final ProgressListener listener = new ProgressListener() {
            public void onProgress(final float progress) {
                handler.post(new Runnable() {
                    public void run() {
                        dialog.setProgress(Math.round(progress * MAX));
                    }
                });
            }
        };
        new Thread(new Runnable() {
            public void run() {
                Throwable error = null;
                try {
                    executeTask(listener);
                } catch (Throwable t) {
                    error = t;
                }
                final Throwable failure = error;
                handler.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        if (failure != null) {
                            // The context given to the constructor must be an Activity, or this
                            // cast fails.
                            ViewUtils.showError((Activity)context, failure);
                        }
                        postExecute();
                    }
                });
            }
        }).start();
    }
}
