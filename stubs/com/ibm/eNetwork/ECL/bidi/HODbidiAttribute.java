/*
 * Stand-in for the terminal emulator's HODbidiAttribute, which no registry serves: a set of bidi
 * layout flags, kept as value & mask. HsrEclBidiServices passes the mask 0x11333FF to ordering
 * and 0x10333FF (no swapping bit) to shaping. Of the two sets a call takes, the first
 * ("formatting", "exchange") is the target, the second ("state", "options") the source: what
 * the text given is. Ordering reads its layout from the source alone.
 *
 * The bits, as worked out from those calls and their comments (RTL/LTR page, RTL/LTR system
 * locale):
 *   0x00000010  Arabic letters in shaped (presentation) forms; clear: base letters. Every
 *               shaping target has it; a source with it is taken as shaped already, so nothing
 *               is shaped (the RTL system locale, whose system shapes). Ordering ignores it.
 *   0x00000100  logical (implicit) text; clear: visual.
 *   0x00003000  numerals contextual; clear: nominal. Not acted on: digits stay as they are.
 *   0x00010000  ordering: left-to-right orientation (an LTR page in an LTR locale); clear: right
 *               to left, and visual text that is right to left is held right to left, like an
 *               RTL screen's buffer. Shaping: the text is held in reading order (the RTL page of
 *               arabicDataExchange); clear: visual text held left to right.
 *   0x00100000  symmetric swapping: brackets and the like mirror in RTL runs.
 *   0x01000000  on both sides of every call, so it never asks for a change; not read.
 * For an RTL page in an RTL locale, convertLogicalToVisual puts 0x100 on the target, so its
 * source reads as visual right to left: the line is reversed, then reordered. For the usual
 * text that is the same right-to-left visual the RTL page in an LTR locale gets by reordering,
 * then reversing.
 */
package com.ibm.eNetwork.ECL.bidi;

public class HODbidiAttribute {
    static final long SHAPED = 0x10L;
    static final long IMPLICIT = 0x100L;
    static final long ORIENTATION = 0x10000L;
    static final long SWAPPING = 0x100000L;

    private final long value;

    public HODbidiAttribute(long mask, long value) {
        this.value = value & mask;
    }

    boolean has(long bit) {
        return (value & bit) != 0;
    }
}
