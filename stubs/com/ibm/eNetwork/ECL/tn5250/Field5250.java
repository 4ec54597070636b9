/*
 * Stand-in for the terminal emulator's Field5250, which no registry serves: one input field of
 * the 5250 format table, as a Start of Field order with an FFW defined it.
 *
 * FFW: 0x2000 bypass, 0x0800 MDT, 0x0700 shift/edit (0 alpha shift, 1 alpha only, 2 numeric
 * shift, 3 numeric only, 4 katakana shift, 5 digits only, 6 I/O, 7 signed numeric), 0x0080 auto
 * enter, 0x0040 field exit required, 0x0020 monocase, 0x0008 mandatory enter, 0x0007 5 right
 * adjust zero fill, 6 right adjust blank fill, 7 mandatory fill.
 * FCWs: 0x8200 DBCS only, 0x8240 DBCS either, 0x8280 DBCS open, 0x84nn transparency, 0xB1A0
 * self-check modulus 10, 0xB140 self-check modulus 11. Codes chosen for this stand-in:
 * 0x8E00 a right-to-left field, 0xD0nn a Unicode field.
 */
package com.ibm.eNetwork.ECL.tn5250;

import com.ibm.eNetwork.ECL.ECLInputFieldAttribute;

public class Field5250 implements ECLInputFieldAttribute {
    private final int start;
    private final int length;
    private int ffw;
    private final int[] fcws;

    Field5250(int start, int length, int ffw, int[] fcws) {
        this.start = start;
        this.length = length;
        this.ffw = ffw;
        this.fcws = fcws;
    }

    public int getStartPos() { return start; }
    public int getEndPos() { return start + length - 1; }

    boolean isBypassField() { return (ffw & 0x2000) != 0; }
    boolean isModified() { return (ffw & 0x0800) != 0; }
    void setModified(boolean modified) { ffw = modified ? ffw | 0x0800 : ffw & ~0x0800; }
    int getShift() { return (ffw >> 8) & 7; }

    private boolean hasFCW(int code, int mask) {
        for (int fcw : fcws)
            if ((fcw & mask) == code) return true;
        return false;
    }

    boolean isDBCSOpenField() { return hasFCW(0x8280, 0xFFFF); }

    public boolean isAlphaShiftField() { return getShift() == 0; }
    public boolean isAlphaOnlyField() { return getShift() == 1; }
    public boolean isNumericShiftField() { return getShift() == 2; }
    public boolean isNumericOnlyField() { return getShift() == 3; }
    public boolean isKanaShiftField() { return getShift() == 4; }
    public boolean isDigitsOnlyField() { return getShift() == 5; }
    public boolean isIOFieldField() { return getShift() == 6; }
    public boolean isSignedNumericField() { return getShift() == 7; }
    public boolean isAutoEnterField() { return (ffw & 0x80) != 0; }
    public boolean isFieldExitRequiredField() { return (ffw & 0x40) != 0; }
    public boolean isMonocaseField() { return (ffw & 0x20) != 0; }
    public boolean isMandatoryEntryField() { return (ffw & 0x08) != 0; }
    public boolean isRightAdjustZeroFillField() { return (ffw & 7) == 5; }
    public boolean isRightAdjustBlankFillField() { return (ffw & 7) == 6; }
    public boolean isMandatoryFillField() { return (ffw & 7) == 7; }
    public boolean isDBCSPureField() { return hasFCW(0x8200, 0xFFFF); }
    public boolean isDBCSEitherField() { return hasFCW(0x8240, 0xFFFF); }
    public boolean isTransparentField() { return hasFCW(0x8400, 0xFF00); }
    public boolean isModulus10Field() { return hasFCW(0xB1A0, 0xFFFF); }
    public boolean isModulus11Field() { return hasFCW(0xB140, 0xFFFF); }
    public boolean isBidiRightToLeftField() { return hasFCW(0x8E00, 0xFFFF); }
    public boolean isUnicodeField() { return hasFCW(0xD000, 0xFF00); }
}
