package com.vellelin.snail.aflower.module.autoscan.event;

/**
 * Event posted on the app bus; subscribers tell events apart by code.
 */
public class BusEvent<T> {
    private final int code;

    public BusEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
