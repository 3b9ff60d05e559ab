package com.fenlerel.msgsreg.common.io.load;

/**
 * A view that can show itself selected.
 */
public interface Selectable {
    void markSelected(boolean selected);
}
