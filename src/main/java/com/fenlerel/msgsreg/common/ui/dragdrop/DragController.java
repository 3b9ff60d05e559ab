package com.fenlerel.msgsreg.common.ui.dragdrop;

/**
 * Runs drags between drag sources and drop targets.
 */
public interface DragController {
}
