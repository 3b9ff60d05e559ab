package com.fenlerel.msgsreg.common.io.load;

/**
 * Items read by position from a source that is opened by init and closed by destroy.
 */
public interface Scroll<T> {
    void init();

    int getSize();

    T getItem(int position);

    void destroy();
}
