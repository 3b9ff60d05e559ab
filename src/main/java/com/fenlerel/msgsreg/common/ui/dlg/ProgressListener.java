package com.fenlerel.msgsreg.common.ui.dlg;

public interface ProgressListener {
    /**
     * @param progress from 0 to 1
     */
    void onProgress(float progress);
}
