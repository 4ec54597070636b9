/*
 * Stand-in for the terminal emulator's HODbidiShape, which no registry serves: Arabic shaping in
 * place (through ICU's ArabicShaping) and Lam-Alef compression.
 */
package com.ibm.eNetwork.ECL.bidi;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

public class HODbidiShape {
    /** Alef forms in the order of the ligatures U+FEF5..U+FEFC they join a Lam in. */
    private static final String ALEF_FORMS = "\uFE81\uFE82\uFE83\uFE84\uFE87\uFE88\uFE8D\uFE8E";
    private static final String ALEF_LETTERS = "\u0622\u0623\u0625\u0627";

    /**
     * Shapes the text in place when formatting wants shaped letters and state has base letters.
     * The length stays: a Lam-Alef that shaping joins leaves a space next to it.
     */
    public void shape(HODbidiAttribute formatting, HODbidiAttribute state, char[] text) {
        if (!formatting.has(HODbidiAttribute.SHAPED) || state.has(HODbidiAttribute.SHAPED))
            return;
        int options = ArabicShaping.LETTERS_SHAPE | ArabicShaping.LENGTH_FIXED_SPACES_NEAR
                | (state.has(HODbidiAttribute.ORIENTATION) ? ArabicShaping.TEXT_DIRECTION_LOGICAL
                        : ArabicShaping.TEXT_DIRECTION_VISUAL_LTR);
        try {
            new ArabicShaping(options).shape(text.clone(), 0, text.length, text, 0, text.length);
        } catch (ArabicShapingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first length chars with each Lam followed by an Alef (an Alef followed by a Lam when
     * alefFirst) made one Lam-Alef ligature U+FEF5..U+FEFC: one char shorter per ligature. The
     * reverse of HsrEclBidiServices.expandLamAlef: the ligature is final when the Alef is in its
     * final form, else isolated (later shaping fixes the form of one made from base letters).
     */
    public char[] CompressLamAlef(char[] text, int length, boolean alefFirst) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            if (i + 1 < length) {
                char lam = alefFirst ? text[i + 1] : text[i];
                char alef = alefFirst ? text[i] : text[i + 1];
                int form = ALEF_FORMS.indexOf(alef);
                if (form < 0 && ALEF_LETTERS.indexOf(alef) >= 0)
                    form = 2 * ALEF_LETTERS.indexOf(alef);
                if ((lam == '\u0644' || (lam >= 0xFEDD && lam <= 0xFEE0)) && form >= 0) {
                    out.append((char)(0xFEF5 + form));
                    i++;
                    continue;
                }
            }
            out.append(text[i]);
        }
        return out.toString().toCharArray();
    }
}
