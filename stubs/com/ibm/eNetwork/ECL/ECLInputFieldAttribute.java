/*
 * Stand-in for the terminal emulator's ECLInputFieldAttribute, which no registry serves: what the
 * field format word (FFW) and field control words (FCW) of a 5250 input field say about it.
 * Positions are 0-based screen offsets of the field's first and last data cells.
 */
package com.ibm.eNetwork.ECL;

public interface ECLInputFieldAttribute {
    int getStartPos();
    int getEndPos();
    boolean isAlphaShiftField();
    boolean isAlphaOnlyField();
    boolean isNumericShiftField();
    boolean isNumericOnlyField();
    boolean isKanaShiftField();
    boolean isDigitsOnlyField();
    boolean isIOFieldField();
    boolean isSignedNumericField();
    boolean isAutoEnterField();
    boolean isFieldExitRequiredField();
    boolean isMonocaseField();
    boolean isMandatoryEntryField();
    boolean isRightAdjustZeroFillField();
    boolean isRightAdjustBlankFillField();
    boolean isMandatoryFillField();
    boolean isDBCSPureField();
    boolean isDBCSEitherField();
    boolean isTransparentField();
    boolean isModulus10Field();
    boolean isModulus11Field();
    boolean isBidiRightToLeftField();
}
