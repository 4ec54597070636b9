/*
 * Stand-in for the screen model's HsrScreen, which no registry serves: the base of a host screen,
 * with the one member the bidi services ask of it.
 */
package com.ibm.hsr.screen;

public abstract class HsrScreen {
    /** Whether the screen's primary display language is Arabic. */
    public abstract boolean isArabic();
}
