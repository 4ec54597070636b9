/*
 * Lists the input fields of a host screen and looks them up by position, by text, by index or by
 * attribute flags. Each lookup wraps a field index of the shared screen in a new HsrEclScreenField
 * instead of keeping a field collection. Forward and backward walks run from a given field's
 * index. Attribute filters go through matchAttributes. Any lookup that finds nothing returns the
 * static ErrorField.
 */
package hsr.screen;

import com.ibm.hsr.screen.CommonScreenFunctions;
import com.ibm.hsr.screen.HsrScreenField;
import com.ibm.hsr.screen.IScreenFieldList;

public class HsrEclScreenFieldList extends IScreenFieldList {

	/**
	 * Every field wrapper is built from this screen plus an index, and the field count is read
	 * from its fieldlist array.
	 */
	private HsrEclScreen hostScreen = null;
	/**
	 * Shared by all instances; it is the value every lookup returns when no field matches or the
	 * index is out of range.
	 */
	private static HsrEclScreenField ErrorField = null;
	
	/*
	 * Field selector flags; they can be combined as a bit mask.
	 */
	
	public static int ALL_FIELDS 			= 0x00000001;
	
	/**
	 * Flags come in opposite pairs, such as modified and unmodified. If both flags of a pair are
	 * set, matchAttributes tests only the first one of the pair.
	 */
	public static int HILIGHT_FIELD 		= 0x00010000;
	public static int LOLIGHT_FIELD 		= 0x00020000;
	public static int UNPROTECTED_FIELD 	= 0x00002000;
	public static int PROTECTED_FIELD 		= 0x00001000;
	public static int DISPLAYABLE_FIELD 	= 0x00000100;
	public static int NON_DISPLAYABLE_FIELD = 0x00000200;
	public static int MODIFIED_FIELD 		= 0x01000000;
	public static int UNMODIFIED_FIELD 		= 0x02000000;
	public static int ALPHANUM_FIELD 		= 0x00100000;
	public static int NUMERIC_FIELD 		= 0x00200000;
	public static int PENDETECTABLE_FIELD   = 0x00000010;
	public static int NON_PENDETECTABLE_FIELD  = 0x00000020;
	
	public HsrEclScreenFieldList(HsrEclScreen screen){
		hostScreen = screen;
	}
	
	

	public HsrScreenField findField(int xpos ) {
		return this.findField("", xpos, 0);
	}
	
	public HsrScreenField findField(int row, int col) {
		// Turns row and column into one linear position, using the screen width in columns.
		int pos = CommonScreenFunctions.convertRowColToPos(row, col, hostScreen.getSizeCols());
		return this.findField("", pos, 0);
	}
	
	// A direction of 1 searches forward; any other value searches backward.
	public HsrScreenField findField(String str, int offset, int direction ) {

		 // Set only when a match breaks out of a loop. Without a match, currField holds the last
		 // field tried, so this flag decides what is returned.
		 int nFound = 0;
		 HsrEclScreenField currField = null;
		 if ( direction == 1 ) {
			 for (int fldCount = 0 ;fldCount < this.getFieldCount();fldCount++) {
				 // A new wrapper is created for each index tried; nothing is cached between calls.
				 currField = new HsrEclScreenField(hostScreen,fldCount);
				 if ( currField.searchString(str, offset, direction) != -1) {
					 nFound++;
					 break;
				 }
			 }
		 } else {
			 for (int fldCount = this.getFieldCount()-1 ;fldCount >= 0 ;fldCount--) {
					 currField = new HsrEclScreenField(hostScreen,fldCount);
					 if ( currField.searchString(str, offset, direction) != -1) {
							 nFound = 1;
							 break;
					 }
				 }
			 }
		 if ( nFound == 1) {
			 return currField;
		 }
		 else
			 return ErrorField;
	}

	public HsrScreenField getField(int index) {
		// Only the upper bound is checked: with 5 fields, index 5 or more gives ErrorField.
		if ( this.getFieldCount() > index) {
			return new HsrEclScreenField(hostScreen,index);
		}
		else
			return ErrorField;
	}

	
	public int getFieldCount() {
	    // The count is read from the screen on each call, so it follows any change in the screen's
	    // fieldlist array.
	    return hostScreen.fieldlist.length;
	}

	
	public HsrScreenField getFirstField() {
		return this.getFirstField(ALL_FIELDS);
	}

	public HsrScreenField getFirstField(int attrs) {

		 HsrEclScreenField thisField = ErrorField;
		 for ( int fldCount=0;fldCount < this.getFieldCount();fldCount++) {
				 thisField = new HsrEclScreenField(hostScreen,fldCount);

			// ALL_FIELDS must be the whole mask to skip filtering. With a mask such as ALL_FIELDS
			// | PROTECTED_FIELD, matchAttributes is called and only the protected bit counts.
			if ( attrs == ALL_FIELDS) {
				return thisField;
			}
			if ( matchAttributes(thisField, attrs))
				return thisField;
		 }
		 return ErrorField;
	}

	public int getIndex(HsrScreenField fld) {
		return ((HsrEclScreenField)fld).getIndex();
	}

	
	public HsrScreenField getNextField(HsrScreenField fld) {
		return this.getNextField(fld, ALL_FIELDS);
	}

	public HsrScreenField getNextField(HsrScreenField fld, int attrs) {

		 HsrEclScreenField thisField = ErrorField;
		 // Throws ClassCastException if fld is not an HsrEclScreenField.
		 int currFieldIndex = ((HsrEclScreenField)fld).getIndex();
		 
		  // The scan starts after the given field and does not wrap around. From the last field,
		  // it returns ErrorField.
		  for ( int fldCount=currFieldIndex+1;fldCount < this.getFieldCount();fldCount++) {
				 thisField = new HsrEclScreenField(hostScreen,fldCount);
			if ( attrs == ALL_FIELDS) {
				return thisField;
			}
			if ( matchAttributes(thisField, attrs))
				return thisField;
		 }
		  return ErrorField;
	}


	public HsrScreenField getPreviousField(HsrScreenField fld) {
		return this.getPreviousField(fld, ALL_FIELDS);
	}
	
	public HsrScreenField getPreviousField(HsrScreenField fld, int attrs) {

		 HsrEclScreenField thisField = ErrorField;
		 int currFieldIndex = ((HsrEclScreenField)fld).getIndex();
		 
		  // The scan walks back from the field before the given one and stops at index 0 without
		  // wrapping.
		  for ( int fldCount=currFieldIndex-1;fldCount >= 0 ;fldCount--) {
				 thisField = new HsrEclScreenField(hostScreen,fldCount);
			if ( attrs == ALL_FIELDS) {
				return thisField;
			}
			if ( matchAttributes(thisField, attrs))
				return thisField;
		 }
		  return ErrorField;
	}

	
	private boolean matchAttributes(HsrEclScreenField fld, int attrs) {
		 boolean bMatch = true;
		 
		 if ( attrs == ALL_FIELDS) {
				 return bMatch;
			}
		 
		 // Each set flag adds one test to the result with AND. For example, MODIFIED_FIELD |
		 // UNPROTECTED_FIELD, which is 0x01002000, matches only modified, unprotected fields.
		 // Groups with neither flag set place no limit on the match.
		 if ( (attrs & MODIFIED_FIELD) == MODIFIED_FIELD) {
			 bMatch &= fld.getFieldAttributes().isModified();
		 } else if ( (attrs & UNMODIFIED_FIELD) == UNMODIFIED_FIELD) {
			 bMatch &= !fld.getFieldAttributes().isModified();
		 }
		 
		 if ( (attrs & ALPHANUM_FIELD) == ALPHANUM_FIELD) {
			 bMatch &= !fld.getFieldAttributes().isNumeric();
		 } else if ( (attrs & NUMERIC_FIELD) == NUMERIC_FIELD) {
			 bMatch &= fld.getFieldAttributes().isNumeric();
		 }
		 
		 if ( (attrs & HILIGHT_FIELD) == HILIGHT_FIELD) {
			 bMatch &= fld.getFieldAttributes().isHighIntensity();
		 } else if ( (attrs & LOLIGHT_FIELD) == LOLIGHT_FIELD) {
			 bMatch &= !fld.getFieldAttributes().isHighIntensity();
		 }

		 if ( (attrs & PROTECTED_FIELD) == PROTECTED_FIELD) {
			 bMatch &= fld.getFieldAttributes().isProtected();
		 } else if ( (attrs & UNPROTECTED_FIELD) == UNPROTECTED_FIELD) {
			 bMatch &= !fld.getFieldAttributes().isProtected();
		 }
		
		 if ( (attrs & DISPLAYABLE_FIELD) == DISPLAYABLE_FIELD) {
			 bMatch &= fld.getFieldAttributes().isDisplay();
		 } else if ( (attrs & NON_DISPLAYABLE_FIELD) == NON_DISPLAYABLE_FIELD) {
			 bMatch &= !fld.getFieldAttributes().isDisplay();
		 }
		 
		 if ( (attrs & PENDETECTABLE_FIELD) == PENDETECTABLE_FIELD) {
			 bMatch &= fld.getFieldAttributes().isPenDetectable();
		 } else if ( (attrs & NON_PENDETECTABLE_FIELD) == NON_PENDETECTABLE_FIELD) {
			 bMatch &= !fld.getFieldAttributes().isPenDetectable();
		 }
		 
		 return bMatch;
	}
}
