/*
 * Stand-in for the terminal emulator's HODbidiOrder, which no registry serves: reorders a line
 * between logical and visual order, and turns Arabic presentation forms back into base letters.
 * ICU's Bidi and ArabicShaping do the work.
 */
package com.ibm.eNetwork.ECL.bidi;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

public class HODbidiOrder {
    /**
     * Reorders a line in place with the base direction of state; visual right-to-left text is
     * reversed first. The Unicode bidi pass maps logical text to its left-to-right visual order
     * and, for the usual text, that visual order back to the logical one, so one pass serves both
     * ways. Formatting adds symmetric swapping.
     */
    public void order(HODbidiAttribute formatting, HODbidiAttribute state, char[] text) {
        boolean ltr = state.has(HODbidiAttribute.ORIENTATION);
        char[] line = text.clone();
        if (!ltr && !state.has(HODbidiAttribute.IMPLICIT)) {
            for (int i = 0, j = line.length - 1; i < j; i++, j--) {
                char c = line[i];
                line[i] = line[j];
                line[j] = c;
            }
        }
        Bidi bidi = new Bidi();
        bidi.setPara(line, ltr ? Bidi.LTR : Bidi.RTL, null);
        String visual = bidi.writeReordered(
                formatting.has(HODbidiAttribute.SWAPPING) ? Bidi.DO_MIRRORING : 0);
        visual.getChars(0, text.length, text, 0);
    }

    /**
     * Arabic presentation forms (U+FE70..U+FEF4) back to base letters (U+06xx), in place. A
     * Lam-Alef ligature stays: it needs two cells (HsrEclBidiServices.expandLamAlef splits it).
     */
    public void ConvertFEto06(char[] text) {
        ArabicShaping unshape = new ArabicShaping(ArabicShaping.LETTERS_UNSHAPE);
        try {
            for (int i = 0; i < text.length; i++) {
                if (text[i] >= 0xFE70 && text[i] < 0xFEF5)
                    text[i] = unshape.shape(String.valueOf(text[i])).charAt(0);
            }
        } catch (ArabicShapingException e) {
            throw new IllegalStateException(e);
        }
    }
}
