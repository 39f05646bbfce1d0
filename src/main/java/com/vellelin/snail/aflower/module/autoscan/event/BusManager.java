package com.vellelin.snail.aflower.module.autoscan.event;

import com.squareup.otto.Bus;

/**
 * Holds the app's single otto Bus. It enforces the main thread, so post from the UI thread.
 */
public class BusManager {
    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }
}
