/*
 * Drag source contract: whether dragging is allowed, plus the drop's target and result.
 */
package com.fenlerel.msgsreg.common.ui.dragdrop;

public interface DragSource {
    void setDragController(DragController dragger);

    boolean allowDrag();

    void onDropCompleted(DropTarget target, boolean success);
}
