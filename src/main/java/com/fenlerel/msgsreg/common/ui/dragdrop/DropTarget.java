package com.fenlerel.msgsreg.common.ui.dragdrop;

/**
 * A view that dragged items can be dropped on.
 */
public interface DropTarget {
}
