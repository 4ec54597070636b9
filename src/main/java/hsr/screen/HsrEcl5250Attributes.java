package hsr.screen;

import com.ibm.eNetwork.ECL.ECLInputFieldAttribute;
import com.ibm.eNetwork.ECL.tn5250.Field5250;
import com.ibm.hsr.screen.Hsr5250Attributes;

public class HsrEcl5250Attributes extends HsrEclAttributes implements Hsr5250Attributes {
    /**
     * Stays null for protected fields, for fields with no matching input-field entry, and after
     * the no-argument constructor. Every getter below that reads it then returns false.
     */
    ECLInputFieldAttribute inputFieldAttributes = null;
    
    public HsrEcl5250Attributes(){}

    /**
     * Runs after super(field) because isProtected() reads the attribute through the host screen
     * bound there. The result is cached, so later calls do not re-read the screen.
     */
    public HsrEcl5250Attributes(HsrEclScreenField field) {
        super(field);
        if(!isProtected()){
            inputFieldAttributes = field.getInputFieldAttributes();
        }
    }

    public boolean isAlpha(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isAlphaOnlyField();
    }

    public boolean isAlphaNumericShift(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isAlphaShiftField();
    }

    /** Returns true if the Auto Enter attribute is set.  This attribute causes the host to perform an auto enter
    * when all of the characters in a field have been set.
    */
    public boolean isAutoEnter(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isAutoEnterField();
    }

    /** Returns true if the column separator bit (0x10) of the extended attribute is set.
    */
    public boolean isColumnSeparator(){ 
        // Reads the extended attribute directly, so unlike the input-field flags this also answers
        // for protected fields. An unbound attribute reads 0 and gives false.
        if(( this.getExtendedAttribute() & 0x10 ) == 0x10) return true;
        return false;
    }

    /** Returns true if field is DBCS-Either
     */
    public boolean isDbcsEither(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isDBCSEitherField();
    }

    /** Returns true if field is DBCS-Pure
     */
    public boolean isDbcsPure(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isDBCSPureField();
    }

    /** Returns true if field is digitsOnly 
     */
    public boolean isDigitsOnly(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isDigitsOnlyField();
    }

    /* (non-Javadoc)
     * @see com.ibm.hsr.screen.Hsr5250Attributes#isFieldExitRequired()
     */
    public boolean isFieldExitRequired() {
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isFieldExitRequiredField();
    }

    /** Returns true if Mandatory Fill
     */
    public boolean isFillRequired(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isMandatoryFillField();
    }

    /** Returns true if Katakana is valid
     */
    public boolean isKatakanaShift(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isKanaShiftField();
    }

    /** Returns true if keyboard entry is inhibited
     */
    public boolean isKeyboardEntryInhibited(){ 
        if(inputFieldAttributes == null) return false;
        // Maps to the input field's isIOFieldField flag.
        return inputFieldAttributes.isIOFieldField();
    }

    /* (non-Javadoc)
     * @see com.ibm.hsr.screen.Hsr5250Attributes#isMod10()
     */
    public boolean isMod10() {
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isModulus10Field();
    }

    /* (non-Javadoc)
     * @see com.ibm.hsr.screen.Hsr5250Attributes#isMod11()
     */
    public boolean isMod11() {
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isModulus11Field();
    }

    /** Returns true if KeyboardShift is lower
     */
    public boolean isMonocase(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isMonocaseField();
    }

    /** Returns true if field is number only
     */
    public boolean isNumericOnly(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isNumericOnlyField();
    }

    /** Returns true if Numeric Shift
     */
    public boolean isNumericShift(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isNumericShiftField();
    }

    /** Returns true if field is Mandatory Entry
     */
    public boolean isRequired(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isMandatoryEntryField();
    }

    /** Returns true if Right-Adjust Blank Fill
     */
    public boolean isRightFillBlank(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isRightAdjustBlankFillField();
    }

    /** Returns true if Right-Adjust Zero Fill
     */
    public boolean isRightFillZero(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isRightAdjustZeroFillField();
    }

    /** Returns true if Signed Numeric
     */
    public boolean isSignedNumeric(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isSignedNumericField();
    }

    /** Returns true if Transparent Attribute is selected
     */
    public boolean isTransparent(){ 
        if(inputFieldAttributes == null) return false;
        return inputFieldAttributes.isTransparentField();
    }

    public boolean isUnicodeField() {
        if(inputFieldAttributes == null) return false;
        
        // Only the Field5250 implementation exposes a Unicode flag; any other implementation
        // reports false.
        if(inputFieldAttributes instanceof Field5250){
            return ((Field5250)inputFieldAttributes).isUnicodeField();
        }
        
        return false;
    }

    /* (non-Javadoc)
     * @see com.ibm.hsr.screen.Hsr5250Attributes#isRightToLeftField()
     */
    public boolean isRightToLeftField() {
        // Overrides the superclass check of the attribute shift bits. Here only the input-field
        // bidi flag counts, so protected fields always report false.
        if (inputFieldAttributes == null) return false;
        if (inputFieldAttributes.isBidiRightToLeftField()) return true;
        return false;
    }

}
