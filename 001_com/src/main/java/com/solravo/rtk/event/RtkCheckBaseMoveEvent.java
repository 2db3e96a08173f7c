/*
 * An immutable event whose one flag is set at construction and read back through isMoved.
 */
package com.solravo.rtk.event;

/**
 * Asks to check whether the correction base station has moved.
 */
public class RtkCheckBaseMoveEvent {
    private final boolean moved;

    public RtkCheckBaseMoveEvent(boolean moved) {
        this.moved = moved;
    }

    public boolean isMoved() {
        return moved;
    }
}
