/*
 * Five insert positions a drop can name, with none as the empty choice.
 */
package com.fenlerel.msgsreg.common.ui.dragdrop;

public enum InsertLocation {
    before,
    after,
    inlast,
    infirst,
    none,
}
