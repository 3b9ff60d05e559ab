package com.fenlerel.msgsreg.common.ui.overflow;

/**
 * Runs when its overflow item is tapped.
 */
public interface OverflowItemExecutor {
    void execute() throws Throwable;
}
