package com.vellelin.snail.adp.module.immersion;

/**
 * Which system bars ImmersionBar hides.
 */
public enum BarHide {
    FLAG_HIDE_BAR
}
