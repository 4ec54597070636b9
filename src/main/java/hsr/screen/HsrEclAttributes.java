package hsr.screen;

import com.ibm.hsr.screen.HsrAttributes;

/**
 * Display attributes of a field on a 3270 or 5250 host screen.
 *
 */

public class HsrEclAttributes extends HsrAttributes {
    protected HsrEclScreen hs = null;
    protected HsrEclScreenField hsField = null;
    /**
     * Tri-state protection cache: 0 means not yet read, 1 protected, -1 unprotected. Nothing here
     * resets it to 0, so later host changes to the attribute are not seen.
     */
    private int protectedField = 0;
    
    public HsrEclAttributes() { }

    /** Creates new field attribute
     * 
     */
    public HsrEclAttributes(HsrEclScreenField field) {
        this.hsField = field;
        if(this.hsField != null){
            this.hs = hsField.getHostScreen();
        }
    }
    
    public final short getAttribute() {
        if (hs == null || hsField == null) return 0;
        // Column 2 of the field-list row holds the field attribute. Returning 0 when unbound makes
        // every bit test below read false.
        return (short)hs.fieldlist[hsField.getIndex()][2];
    }

    public final short getExtendedAttribute() {
        if (hs == null || hsField == null) return 0;
        // Column 4 of the field-list row holds the extended attribute.
        return (short)hs.fieldlist[hsField.getIndex()][4];
    }

    public int getBackgroundColor(int rowCol) {
        if(hsField == null) return 0;
        // The color-plane cell at the field's first position packs both colors: high nibble
        // background, low nibble foreground. For example, 0x2F gives background 2 and foreground
        // 15.
        int backgroundColor = hsField.getplanechar(HsrEclScreen.COLOR_PLANE,0);
        return (backgroundColor & 240) >> 4;
    }

    public int getForegroundColor(int rowCol) {
        if(hsField == null) return 0;
        int foregroundColor = hsField.getplanechar(HsrEclScreen.COLOR_PLANE,0);
        return foregroundColor & 15;
    }

    public boolean is3270Field() {
        if(hs == null) return false;
        return hs.is3270Screen();
    }

    public boolean is5250Field() {
        if(hs == null) return false;
        return hs.is5250Screen();
    }

    /**
     * Returns true if the is alphaNumeric, false otherwise
     *
     * @return true if alphanumeric
     */
    public boolean isAlphaNumeric() {
        if(hs == null) return false;
        
        if(hs.is3270Screen()){
            // On 3270, bit 0x10 marks a numeric field, so alphanumeric is its absence.
            if( (getAttribute() & 0x10)==0 ) return true;
            else return false;
        } else {
            // On 5250 the shift bits 0x0E are all clear for alphanumeric. 0x08 marks
            // right-to-left, and any other nonzero value counts as numeric.
            if( (getAttribute() & 0xe) == 0 ) return true;
            else return false;
        }        
    }

    /**
     * Returns true if the field is blinking, false otherwise
     *
     * @return true if blinking
     */
    public boolean isBlink() {
        if(hs == null) return false;
     
        if(hs.is3270Screen()) {
          // 3270 highlighting is one two-bit value in 0xC0: 0x40 blink, 0x80 reverse, 0xC0
          // underline. 5250 uses the separate bits 0x20, 0x80 and 0x40.
          if ( (getExtendedAttribute() & 0xc0) == 0x40)  return true;
          else return false;
        } else {
          if( (getExtendedAttribute() & 0x20) != 0) return true;
          return false;
        }
    }
    
    public boolean isDbcsOnly() {
        if(this.hsField == null){
            setDbcsOnly(false);
            return false;
        }
        int offset = 0;
        char charBuf[] = new char[1];
        // getStart is 1-based while planes are indexed from 0.
        offset = hsField.getStart() -1;
        int charsToGet = 1;
        hs.getScreenText(charBuf,charsToGet,offset,charsToGet,HsrEclScreen.DBCS_PLANE);
        // Bit 0x200 of the DBCS-plane cell at the field's first position marks a DBCS-only field.
        // The result is also stored through setDbcsOnly.
        boolean isDbcs = ((charBuf[0] & 512) == 512);
        setDbcsOnly(isDbcs);
        return isDbcs;
    }

    public boolean isDbcsOpen() {
        if(this.hsField == null){
            setDbcsOpen(false);
            return false;
        }
        int offset = 0;
        char charBuf[] = new char[1];
        offset = hsField.getStart() -1;
        int charsToGet = 1;
        hs.getScreenText(charBuf,charsToGet,offset,charsToGet,HsrEclScreen.DBCS_PLANE);
        // Bit 0x04 of the same DBCS-plane cell marks a DBCS-open field.
        boolean isDbcs = ((charBuf[0] & 4) == 4);
        setDbcsOpen(isDbcs);
        return isDbcs;
    }

    /**
     * Returns true if the field is displayed, false otherwise
     *
     * @return true if displayed
     */
    public boolean isDisplay() {
        if(hs == null) return false;
     
        if(hs.is3270Screen()) {
          // 3270 display bits 0x0C: 0x0C hidden, 0x08 high intensity and pen detectable, 0x04 pen
          // detectable, 0x00 normal. On 5250, bit 0x40 set means displayed, and isHidden is its
          // inverse.
          if( (getAttribute() & 0xc)==0xc ) return false;
          else return true;
        } else {
          if( (getAttribute() & 0x40)==0x40 ) return true;
          else return false;
        }
    }

    /**
     * Returns true if the field is hidden, false otherwise
     *
     * @return true if hidden
     */
    public boolean isHidden() {
        if(hs == null) return false;
     
        if(hs.is3270Screen()) {
          if ( ( getAttribute() & 0xc) == 0xc) return true;
          else return false;
        } else {
          if( ( getAttribute() & 0x40 ) == 0x40 ) return false;
          else return true;
        }
    }

    /**
     * Returns true if the field has the high intensity attribute set, false otherwise
     *
     * @return true if high intensity
     */
    public boolean isHighIntensity() {
        if(hs == null) return false;
     
        if(hs.is3270Screen()) {
          if( ( getAttribute() & 0xc) == 0xc) return false;
          else if( ( getAttribute() & 0xc) == 0x4) return false;
          else if( ( getAttribute() & 0xc) == 0x8) return true;
          else return false;
        } else {
          if( (getAttribute() & 0x10) ==  0x10) return true;
          else return false;
        }
    }

    /**
     * Returns true is the field HAS been modified by the hosts, false otherwise
     *
     * @return true if modified
     */
    public boolean isModified() {
        // Tested for both screen types with no screen check, since an unbound attribute reads 0.
        if( (getAttribute() & 1)==1 ) return true;
        else return false;
    }

    /**
     * Returns true is the field is numeric only, false otherwise
     *
     * @return true if numeric only
     */
    public boolean isNumeric() {
        if(hs == null) return false;
     
        if(hs.is3270Screen()) {
          if( (getAttribute() & 0x10)==0x10 ) return true;
          else return false;
        } else {
          if ( ( getAttribute() & 0xe)!=0 && ( getAttribute() & 0xe)!= 0x8) return true;
          else return false;
        }
    }

    /**
     * Returns true is the field is pen detectable, false otherwise
     *
     * @return true if pen detectable
     */
    public boolean isPenDetectable() {
        if(hs == null) return false;
     
        if(hs.is3270Screen()) {
          if( (getAttribute() & 0xc) == 0xc) return false;
          else if( (getAttribute() & 0xc)==0x4) return true;
          else if( (getAttribute() & 0xc)==0x8 ) return true;
          else return false;
        } else {
          return false;
        }
    }

    /**
     * Returns true if the field is protected, false otherwise
     *
     * @return true if protected
     */
    public boolean isProtected() {
        // Returns the cached value without touching the screen.
        if(this.protectedField != 0){
            if(this.protectedField == 1) return true;
            else return false;
        }
        // Bit 0x20 marks a protected field on both screen types.
        boolean isProtected = (( getAttribute() & 0x20) == 0x20);
        setProtected(isProtected);
        return isProtected;
    }

    /**
     * Returns true if the field is reverse video, false otherwise
     *
     * @return true if reverse video
     */
    public boolean isReverseVideo() {
        if(hs == null) return false;
     
        if(hs.is3270Screen()) {
          if( (getExtendedAttribute() & 0xc0) == 0x80) return true;
          else return false;
        } else {
          if ( (getExtendedAttribute() & 0x80) == 0x80) return true;          
          else return false;
        }        
    }

    public boolean isRightToLeftField() {
        if (hs == null) return false;

        if (hs.is3270Screen()) {
            return false;
        } else {
            // 5250 shift value 0x08 within bits 0x0E marks right-to-left; 3270 fields never are.
            if ((getAttribute() & 0xe) == 0x8) 
                return true;
            return false;
        }
    }

    /**
     * Returns true if the field is underlined, false otherwise
     *
     * @return true if underlined
     */
    public boolean isUnderline() {
        if(hs == null) return false;
     
        if(hs.is3270Screen()) {
          if( (getExtendedAttribute() & 0xc0) == 0xc0 ) return true;
          else return false;
        } else {
          if ( (getExtendedAttribute() & 0x40) == 0x40) return true;
          else return false;
        }
    }

    public boolean isUnicode() {
        if(this.hs == null || this.hsField == null) return false;
        return hs.isUnicodeField(hsField.getStart());
    }

    public void setProtected(boolean protectedField) {
        // Any call replaces the cached value, including one computed from the attribute.
        this.protectedField = (protectedField == true)? 1: -1;
    }
}
