package hsr.screen;

import com.ibm.eNetwork.ECL.ECLInputFieldAttribute;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.hsr.screen.CommonScreenFunctions;
import com.ibm.hsr.screen.HsrAttributes;
import com.ibm.hsr.screen.HsrScreenField;

import hsr.context.attributes.HsrDBCSSettings;

import java.util.Enumeration;

/**
 * This is a basic class to hold a screen field.
 * This class is only about the simple characteristics of the screen
 * field like start position, end position, length, etc.
 * to get other attributes of the field, such as DBCS_OPEN or DBCS_CLOSE
 * getFieldAttributes() should be used
 *
 */

public class HsrEclScreenField extends HsrScreenField {
    private int _index = 0;
    private HsrEclScreen hostScreen = null;

    /** Creates an empty field
     */
    public HsrEclScreenField() {}
    
    public HsrEclScreenField(HsrEclScreen screen, int index) {
        hostScreen = screen;
        // Negative indexes are clamped to row 0 of the field list.
        if(index < 0) index = 0;
        _index = index;
        // The attribute class follows the screen type. For a screen that is neither 3270 nor 5250,
        // no attribute object is assigned here.
        if(hostScreen != null){
            if(hostScreen.is3270Screen()){
                 fieldAttributes = new HsrEclAttributes(this);
            } else
            if(hostScreen.is5250Screen()){
                 fieldAttributes = new HsrEcl5250Attributes(this);
            }
        }
    }

    public int getEnd () {
        // The end is inclusive: start 81 and length 10 give end 90.
        return getStart() + getLength() -1;
    }

    public int getEndCol(){
        return CommonScreenFunctions.convertPosToCol(getEnd(),hostScreen.getSizeCols());
    }

    public int getEndPosition () {        
        return getEnd();        
    }

    public int getEndRow(){
        return CommonScreenFunctions.convertPosToRow(getEnd(),hostScreen.getSizeCols());
    }

    public HsrAttributes getFieldAttributes(){
        return this.fieldAttributes;
    }

    public int getFieldString(char[] Text, int iLength) {
        // must return number of characters set in buffer
        return getFieldString(Text, 0, iLength);
    }

    public int getFieldString(char[] Text, int iStartPos, int iLength) {
        int i = 0;
        // Copies at most the smallest of iLength, the field length and the buffer length, reading
        // from 0-based offset iStartPos in the field. Returns the count copied.
        for(i = 0;i < iLength && getLength() > i && Text.length > i; i++) 
        {
          Text[i] = this.getplanechar(HsrEclScreen.TEXT_PLANE,i+iStartPos);
        }
        // must return number of characters set in buffer
        return i;
    }

    public String getFieldString(int iStartPos, int iLength) {
        return getFieldString(iStartPos,iLength,"0");
    }
    
    public String getFieldString(int iStartPos, int iLength, boolean ignoreAttribSettings) {
        if(hostScreen.isDbcsScreen()){
            boolean noAttributes = true;
            if(hostScreen.isProtected(getStart()-1+iStartPos) && ignoreAttribSettings){
                noAttributes = false;
            } 
            
            HsrDBCSSettings dbcsSettings = hostScreen.getDBCSSettings();
            
            // Only unprotected positions with DBCS settings and a session name of at most one
            // non-blank character are checked against the screen width after DBCS doubling.
            if(noAttributes && !hostScreen.isProtected(getStart()-1+iStartPos) && (dbcsSettings != null) && this.hostScreen.getSessionName().trim().length() <= 1){
                String textStr = this.getText();
                String dbcsDoubledStr = dbcsSettings.getDBCSDoubledString(textStr); 
                if (dbcsDoubledStr.length() > hostScreen.getSizeCols()){
                    noAttributes = false;
                }
            }
            
            if(noAttributes){
                return getFieldString(iStartPos,iLength, String.valueOf(HsrEclScreen.TEXT_PLANE));
            }
            return getString2(iStartPos, iLength);
        }
        // Passes the text plane's number as a string because the three-argument overload resolves
        // planes by name through limitingAttribToPlane.
        return getFieldString(iStartPos,iLength, String.valueOf(HsrEclScreen.TEXT_PLANE));
    }

    public String getFieldString(int iStartPos, int iLength, String planeName) {
        // DBCS screens ignore the plane name and always read through getString2.
        if(hostScreen.isDbcsScreen()){
            return getString2(iStartPos,iLength);
        }
        int plane = 0;
        // Plane names missing from limitingAttribToPlane fall back to plane 0.
        Integer planeInt = (Integer)HsrEclScreen.limitingAttribToPlane.get(planeName);
        if(planeInt != null){
            plane = planeInt.intValue();
        }
        
        // This overload takes a 1-based start. With field length 10, start 3 and length 8 is
        // accepted (2 + 8 = 10), while length 9 returns "".
        iStartPos = iStartPos - 1; //Base of 1 needed
        if((iStartPos + iLength) > getLength() || iStartPos < 0 || iLength <= 0 || plane > 6 || plane < 0) return "";

        char cbPlane[] = getplaneaschararray(plane,iStartPos, iLength);
        if(cbPlane.length < iLength){
            iLength = cbPlane.length;
        }
        
        return new String(cbPlane, 0, iLength);
    }

    public String getFieldText(){
        return new String(getplaneaschararray(HsrEclScreen.TEXT_PLANE));
    }

    public HsrEclScreen getHostScreen(){
        return hostScreen;
    }

    public final int getIndex(){
        return _index;
    }

    public ECLInputFieldAttribute getInputFieldAttributes(){
        ECLInputFieldAttribute localInputFieldAttribute = null;
        if(hostScreen.is5250Screen() && hostScreen.getInputFieldAttributes() != null){
            Enumeration inputFieldAttributesEnum = hostScreen.getInputFieldAttributes().elements(); 
            while ( inputFieldAttributesEnum.hasMoreElements()){
               localInputFieldAttribute = (ECLInputFieldAttribute)inputFieldAttributesEnum.nextElement();
               // Input-field positions are 0-based while getStart is 1-based, hence the +1. For
               // example, an entry spanning 80..89 matches fields starting at 81 through 90. The
               // first matching entry wins; non-5250 screens and no match give null.
               if( (this.getStart() >= (localInputFieldAttribute.getStartPos() + 1)) && (this.getStart() <= (localInputFieldAttribute.getEndPos() + 1))){
                   return localInputFieldAttribute;
               }
            }
        }
        return null;
    }

    /** Returns the length of the field.
    */
    public int getLength () {        
        // Column 1 of the field-list row holds the length; column 0 holds the start.
        return hostScreen.fieldlist[getIndex()][1];        
    }

    /** Returns the characters of the field on the given plane.
    * If a plane index is out of bounds an exception is thrown
    */
    private char[] getplaneaschararray (int plane) {
        char[]  cbPlane = new char[getLength()];
        // Plane arrays are indexed from 0, so the 1-based start is shifted down by one.
        System.arraycopy(hostScreen.plane[plane],getStart() - 1,cbPlane,0,getLength());
        return cbPlane;           
    }

    /** Returns iLen characters of the field on the given plane, starting at iOffset.
    * If a plane index is out of bounds an exception is thrown
    */
    private char[] getplaneaschararray (int plane, int iOffset, int iLen) {
        char[]  cbPlane = new char[getLength()];
        System.arraycopy(hostScreen.plane[plane],getStart() - 1 + iOffset,cbPlane,0,iLen);
        return cbPlane;           
    }

    public char getplanechar (int plane, int iOffset) {        
        // iOffset is 0-based from the field's first cell; only the array's own bounds limit it.
        return hostScreen.plane[plane][getStart() - 1 + iOffset];        
    }

    /** Returns the 1-based screen position at which the field starts.
    */
    public int getStart () {
        return hostScreen.fieldlist[getIndex()][0];        
    }

    public int getStartCol(){
        return CommonScreenFunctions.convertPosToCol(getStart(),hostScreen.getSizeCols());
    }

    public int getStartPosition () {        
        return getStart();        
    }

    public int getStartRow(){
        return CommonScreenFunctions.convertPosToRow(getStart(),hostScreen.getSizeCols());
    }

    /** Returns the DBCS string.
    * If the position with it's length is outside the field no string is returned
    */
    public String getString2 (int iPosition, int iLength) {
        // iPosition is 1-based within the field and is mapped to a 1-based screen position; with
        // start 81, position 1 reads from 81.
        if (((iPosition - 1) + iLength) > getLength() || iPosition < 1 || iLength <= 0) return "";
        return hostScreen.getString2(iPosition + getStart() - 1, iLength);        
    }

    public String getText(){
        return new String(getplaneaschararray(HsrEclScreen.TEXT_PLANE));
    }

    /** Searches for the String str in the string of the field.
    * If the direction is forward, the first occurance of the string pattern str
    * within the field is returned:
    *    (mfield.getStart() <= position <= mfield.getEnd())
    *
    * If the direction is backward, the last occurance of the string pattern str
    * before the position is returned:
    *    (mfield.getStart() <= position <= mfield.getEnd())
    *
    * If the pattern is not found, -1 is returned.
    */
    public synchronized int searchString (String str, int position, int direction) {
        // Returns a 1-based screen position, not a field offset. With start 81, a match at field
        // index 4 gives 85. Any direction other than 1 searches backward.
        int pos = -1;
        if (position < 1) 
        {
            return pos;
        }

        String strCompare = new String(getplaneaschararray(HsrEclScreen.TEXT_PLANE));
        if (direction != 1)
        {
            // outside
            if (position < getStart())
            {
               return pos;
            }
            if (position < getEnd())
            {
                // Backward search only sees text up to and including position, so a match must end
                // there or earlier. From getEnd on, the whole field is searched.
                int iLen = position - getStart() + 1;
                if (strCompare.length() >= iLen && iLen > 0)
                {
                   strCompare = strCompare.substring(0,iLen);
                }
                else
                {
                    if (iLen < 1)
                    {
                        return pos;
                    }
                }
            }
            pos = strCompare.lastIndexOf(str);
        }
        else
        {
            // outside
            if (position > getEnd())
            {
                return pos;
            }
            if (position > getStart())
            {
                // position is a screen position and is turned into a field offset for indexOf.
                pos = strCompare.indexOf(str,position - getStart());
            }
            else
            {
                pos = strCompare.indexOf(str);
            }
        }

        if (pos < 0)
        {
            return pos;
        }
        pos = pos + getStart();
        return pos;        
    }

    /** Sets the end position of the field attribute.
    * This method has no effect at all.
    */
    public void setEndCol(int atEndCol) {
    }
    /** Sets the end position of the field attribute.
    * This method has no effect at all.
    */
    public void setEndPosition(int atEndPos) {
    }
    /** Sets the last row of the field attribute.
    * This method has no effect at all.
    */
    public void setEndRow(int atEndRow) {
    }
    /** Sets start length of attribute.
    * This method has no effect at all.
    */
    public void setLength(int atLength) {
    }
    /** Sets the start column of the field attribute.
    * This method has no effect at all.
    */
    public void setStartColumn(int atStartCol) {
    }
    /** Sets start position of attribute.
    * This method has no effect at all.
    */
    public void setStartPosition(int atStartPos) {
    }
    /** Sets the start row of the field attribute.
    * This method has no effect at all.
    */
    public void setStartRow(int atStartRow) {
    }

    public int GetScreen(char[] Text, int iLength, int hsrplane) {
        // Call alterante GetScreen function
        return GetScreen(Text, 0, iLength, hsrplane);
    }

    public int GetScreen(char[] Text, int iStartPos, int iLength, int hsrplane) {
        int i;
        for(i = 0;i < iLength && getLength() > i && Text.length > i; i++) 
        {
          // hsrplane is used directly as an index into the host screen's planes; iStartPos is a
          // 0-based field offset.
          Text[i] = this.getplanechar(hsrplane,i+iStartPos);
        }
        // must return number of characters set in buffer
        return i;
    }

    public int GetScreen2(char[] Text, int iLength, int hsrplane) {
        // Call alterante GetScreen function
        return GetScreen2(Text, 0, iLength, hsrplane);
    }

    public int GetScreen2(char[] Text, int iStartPos, int iLength, int hsrplane) {
        int ii = 0;
        int i1 = 0;
        int i2 = 0;
        int dbcsPair = 0;
        char[] tempCharArray = new char[iLength];
        
        // The first pass copies the cells. The second pass rewrites the buffer from that copy so
        // each DBCS character fills two cells.
        for(ii = 0;ii < iLength && getLength() > ii && Text.length > ii; ii++) 
        {
           Text[ii] =  this.getplanechar(hsrplane,ii + iStartPos);
           tempCharArray[ii] = Text[ii]; 
        }
        i1 = i2 = 0;
        // DBCS characters take two cells in the output buffer
        for( ;i1 < iLength && getLength() > i2 && Text.length > i2;   i1++, i2++) {
            char iChar = tempCharArray[i1];            
            // A DBCS character on the last cell the buffer or field allows is copied once.
            if (CodePage.IsDBCSChar(iChar) && Text.length > i2 + 1 && getLength() > i2 + 1) {
                Text[i2] = iChar;
                Text[i2+1] = iChar;
                // Extra advance for the second cell. For example, "AxB" with DBCS x yields A, x,
                // x, B and returns 4.
                i2++;
                dbcsPair = 1;
            }
            else
            if (dbcsPair != 0 ) {
                Text[i2] = iChar;
                dbcsPair = 0;
            }
            else {
                Text[i2] = iChar;
            }
        }
        // must return number of characters set in buffer
        return i2;
    }


    public boolean is3270() {
        return getFieldAttributes().is3270Field();
    }

    public boolean is5250() {
        return getFieldAttributes().is5250Field();
    }

    public boolean isDisplay() {
        return getFieldAttributes().isDisplay();
    } 
           
    public boolean isHighIntensity() {
        return getFieldAttributes().isHighIntensity();
    }
    
    public boolean isModified() {
        return getFieldAttributes().isModified();
    } 
    
    public boolean isNumeric() {
        return getFieldAttributes().isNumeric();
    } 
    
    public boolean isPenDetectable() {
        return getFieldAttributes().isPenDetectable();
    }
    
    public boolean isProtected() {
        return getFieldAttributes().isProtected();
    }

    public short backgroundColor(int rowCol) {
        return (short)getFieldAttributes().getBackgroundColor(rowCol);
    }
    
    public short foregroundColor(int rowCol) {
        return (short)getFieldAttributes().getForegroundColor(rowCol);
    }
    
    public String toString(){
        // Gives the field's text-plane content.
        return this.getText();
    }
}
