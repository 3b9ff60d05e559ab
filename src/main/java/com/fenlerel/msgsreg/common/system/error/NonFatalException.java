package com.fenlerel.msgsreg.common.system.error;

/**
 * Unchecked wrapper of an error that the app survives.
 */
public class NonFatalException extends RuntimeException {

    public NonFatalException(Throwable cause) {
        super(cause);
    }
}
