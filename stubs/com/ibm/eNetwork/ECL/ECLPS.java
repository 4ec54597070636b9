/*
 * Stand-in for the terminal emulator's ECLPS, which no registry serves: the presentation space
 * (screen buffer) of a session. The one implementation is tn5250.PS5250. Positions are 1-based.
 *
 * GetScreen fills one plane a call, one char a cell:
 *  TEXT_PLANE     the character shown; '\0' for a null cell, a blank for attribute and SO/SI
 *                 cells; a double-byte character stands in both of its cells
 *  FIELD_PLANE    the field attribute: 0x40 displayed, 0x20 protected, 0x10 high intensity,
 *                 0x0E the FFW shift/edit value shifted left by one (0x08 right-to-left),
 *                 0x01 modified; 0x80 marks the attribute cell that starts a field
 *  COLOR_PLANE    background colour in the high nibble, foreground in the low: 0 black,
 *                 1 blue, 2 green, 3 turquoise, 4 red, 5 pink, 6 yellow, 7 white
 *  EXFIELD_PLANE  the extended attribute: 0x10 column separator, 0x20 blink, 0x40 underline,
 *                 0x80 reverse image
 *  DBCS_PLANE     0x01 first and 0x02 second cell of a double-byte character, 0x08 SO or SI,
 *                 0x200 a DBCS-only field, 0x04 a DBCS-open field
 *  GRID_PLANE     1 where a column separator is drawn
 *  UNICODE_PLANE  1 in the cells of a Unicode input field
 */
package com.ibm.eNetwork.ECL;

import java.util.Vector;

public abstract class ECLPS {
    public static final int TEXT_PLANE = 0;
    public static final int FIELD_PLANE = 1;
    public static final int COLOR_PLANE = 2;
    public static final int EXFIELD_PLANE = 3;
    public static final int DBCS_PLANE = 4;
    public static final int GRID_PLANE = 5;
    public static final int UNICODE_PLANE = 6;
    public static final int PLANE_COUNT = 7;

    public abstract int GetSize();
    public abstract int GetSizeCols();
    public abstract int GetCodePage();
    public abstract boolean IsDBCSSession();
    public abstract String GetSessionName();

    /** Copies up to len cells of the given plane into buf, from the first cell. */
    public abstract int GetScreen(char[] buf, int len, int plane);

    /** The input fields of the format table (ECLInputFieldAttribute), in screen order. */
    public abstract Vector GetInputFields();

    /** Writes text from pos on, within the input field that holds pos, and sets its MDT. */
    public abstract void SetString(String text, int pos) throws ECLErr;

    /** Presses keys: [enter], [pf1]..[pf24], [pageup], [pagedn] or [reset]. */
    public abstract void SendKeys(String keys) throws ECLErr;
}
