package com.fenlerel.msgsreg.common.io.load;

/**
 * Scroll helpers.
 */
public class Scrolls {

    /**
     * Opens the scroll, hands each item to the listener until it answers false or the items end,
     * and closes the scroll.
     */
    public static <T> void list(Scroll<T> scroll, ListListener<T> listener) {
        scroll.init();
        try {
            for (int i = 0; i < scroll.getSize(); i++) {
                if (!listener.onHit(scroll.getItem(i))) {
                    break;
                }
            }
        } finally {
            scroll.destroy();
        }
    }

    public interface ListListener<T> {
        boolean onHit(T item);
    }
}
