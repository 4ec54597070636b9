package hsr.context.attributes;

import com.ibm.eNetwork.ECL.bidi.HODbidiAttribute;
import com.ibm.eNetwork.ECL.bidi.HODbidiOrder;
import com.ibm.eNetwork.ECL.bidi.HODbidiShape;
import com.ibm.hsr.screen.HsrBidiServices;
import com.ibm.hsr.screen.HsrScreen;

/**
 * This HsrEclBidiServices class uses the ECL Bidi toolkit API.
 */
public class HsrEclBidiServices implements HsrBidiServices {
	/**
	 * Defaults are runtime LTR, design-time "ltr", and both symmetric and numeric swapping
	 * enabled. arabicDataExchange overwrites runtimeRtl for the length of the call, so concurrent
	 * calls on one instance can see each other's value.
	 */
	private boolean arabicScreen = false;
	private boolean numericSwappingEnabled = true;
	private boolean symmetricSwappingEnabled = true;
	
	/**
	 * runtime RTL flag
	 **/
	private boolean runtimeRtl = false;
	
	/**
	 * designtime RTL flag
	 **/
	private String arabicOrientation = "ltr";
	
	/**
	 * Reference to current hostScreen (in order to determine if it's Arabic)
	 **/
	private HsrScreen hostScreen = null;

	public HsrEclBidiServices(HsrScreen hostScreen)
	{
		super();
		this.hostScreen = hostScreen;
	}
	
	/**
	 * Compress Lam Alef and do data exchange conversion depending on the
	 * design-time orientation, then apply symmetric and numeric swapping
	 * depending on the runtime orientation of the screen.
	 * 
	 * @param text The text to change
	 * @param compressLamAlef true if call must compress LamAlef, false otherwise
	 * 
	 * @return The shaped text
	 */
	public String arabicDataExchange(String text, boolean compressLamAlef)
	{
		HODbidiShape shape = new HODbidiShape();
		char[] charText = text.toCharArray();
		
		// The runtime orientation is saved, replaced by the design-time one for compression and
		// shaping, then restored before the swaps. The swaps therefore follow the runtime
		// orientation. A null design-time orientation leaves the runtime value in force.
		boolean currentRTLScreen = getRuntimeRtl();
		if (arabicOrientation != null)
			setRuntimeRtl(arabicOrientation.equals("rtl"));
		
		// Convert data
		HODbidiAttribute options;
		HODbidiAttribute exchange;
		// The two branches differ only in the options value; exchange is the same in both.
		if (!getRuntimeRtl()) {
			// LTR page
			exchange = new HODbidiAttribute(16987135L, 16L);
			options = new HODbidiAttribute(16987135L, 0L);
		} else {
			// RTL page
			exchange = new HODbidiAttribute(16987135L, 16L);
			options = new HODbidiAttribute(16987135L, 65536L);
		}
			
		// Without compressLamAlef the text is neither compressed nor shaped, only swapped below.
		if (compressLamAlef) {
			// Compress LamAlef
			charText = shape.CompressLamAlef(charText,charText.length, (!getRuntimeRtl()));
			// Reapply the shaping with the right orientation (shaping must be also
			// applied on string values which will be use as entity names
			shape.shape(exchange, options, charText);
		} 
		setRuntimeRtl(currentRTLScreen);
		
		
		// Take symmetric swap into account?
		if (getRuntimeRtl() && !isSymmetricSwap()) {
			for (int i=0; i<charText.length; i++) {
				if (charText[i] == ')')
					charText[i] = '(';
				else if (charText[i] == '(')
					charText[i] = ')';
				else if (charText[i] == '>')
					charText[i] = '<';
				else if (charText[i] == '<')
					charText[i] = '>';
			}
		}
		// Take numeric swap into account?
		if (getRuntimeRtl() && isNumericSwap()) {
			// Toggles between ASCII digits and Arabic-Indic digits U+0660..U+0669 in both
			// directions. For example, '7' (0x37) becomes 0x0667 and 0x0667 becomes '7'.
			for (int i=0; i<charText.length; i++) {
				if (charText[i]>='0' && charText[i]<='9')
					charText[i] = (char)(charText[i] + 0x0660 - 0x0030);
				else if (charText[i]>=0x0660 && charText[i]<=0x0669)
					charText[i] = (char)(charText[i] - 0x0660 + 0x0030);
			}
		}

		return new String(charText);
	}
	
	
	/**
	 * Convert the logical order (memory order) to visual order.
	 * 
	 * @param logicalText a logical order string
	 * @param isScreenRtl true if screen represent by text is rtl, false otherwise
	 * @param isNativeRtl true if locale considers rtl as native, false otherwise
	 * 
	 * @return The visual order string.
	 */
	public String convertLogicalToVisual(String logicalText, boolean isScreenRtl, boolean isNativeRtl)
	{
		return convertLogicalToVisual(logicalText, isScreenRtl, isNativeRtl, true);
	}
	
	
	/**
	 * Convert the logical order (memory order) to visual order.
	 * 
	 * @param logicalText a logical order string
	 * @param isScreenRtl true if screen represented by text is rtl, false otherwise
	 * @param isNativeRtl true if locale considers rtl as native, false otherwise
	 * @param compressLamAlef true if the text should be compress, false otherwise
	 * 
	 * @return The visual order string.
	 */
	public String convertLogicalToVisual(String logicalText, boolean isScreenRtl, boolean isNativeRtl, boolean compressLamAlef)
	{
		char[] charText = logicalText.toCharArray();
		
		HODbidiShape shape = new HODbidiShape();
		HODbidiOrder bidiOrder = new HODbidiOrder();
		
		// Compression only happens on Arabic screens and can shorten the array. numChars is
		// therefore taken from charText after this step.
		if (compressLamAlef &&
			hostScreen != null && hostScreen.isArabic()) 
			charText = shape.CompressLamAlef(charText,charText.length, false);
		
		// The formatting and state pairs below are chosen by screen direction and by whether the
		// locale is natively RTL.
		int numChars = charText.length;
		HODbidiAttribute formatting, state;
		
		// Set bidi format attributes and convert bidi data
		if (isScreenRtl) {
			// RTL page
			if (isNativeRtl) {
				// RTL system locale
				formatting = new HODbidiAttribute(18035711L, 0x1000000L | 0x100L | 0x10L | 0x100000L);
				state = new HODbidiAttribute(18035711L, 0x1000000L | 0x10L | 0x100000L);
			} else {
				// LTR system locale
				formatting = new HODbidiAttribute(18035711L, 0x1000000L | 0x10L | 0x100000L);
				state = new HODbidiAttribute(18035711L, 0x1000000L | 0x100L | 0x10L | 0x100000L);
			}
		} else {
			// LTR page
			if (isNativeRtl) {
				// RTL system locale
				formatting = new HODbidiAttribute(18035711L, 0x1010000L | 0x10L | 0x100000L);
				state = new HODbidiAttribute(18035711L, 0x1000000L | 0x100L | 0x100000L);
			} else {
				// LTR system locale
				formatting = new HODbidiAttribute(18035711L, 0x1010000L | 0x10L | 0x100000L);
				state = new HODbidiAttribute(18035711L, 0x1010000L | 0x100L | 0x100000L);
			}
		}			
		
		// Each line is ordered on its own, so reordering never moves characters across a line
		// break. A line ends before "\n" or before a "\r\n" pair. For "ab\r\ncd" the lines are
		// "ab" (0..2) and "cd" (4..6).
		int charFragmentFrom = 0;
		int charFragmentTo = 0;
		// strBuffer is a snapshot taken before ordering. It is only used to find line breaks,
		// which ordering leaves in place because only each line's own slot is written.
		String strBuffer = new String(charText);
		int charPositionTo = strBuffer.indexOf('\n', charFragmentFrom);
		int lineSize = 0;
		while (charPositionTo != -1)
		{
			// If line feed is preceded by carriage return, leave it out of the line
			if (charPositionTo > 1 && strBuffer.charAt(charPositionTo - 1) == '\r')
				charPositionTo--;
			charFragmentTo = charPositionTo;
			lineSize = charFragmentTo - charFragmentFrom;
			if (lineSize > 0)
			{
				String lineToShape = strBuffer.substring(charFragmentFrom, charFragmentTo);
				char[] arrayToShape = new char[lineToShape.length()];
				lineToShape.getChars(0, lineToShape.length(), arrayToShape, 0);
				// The ordered line has the same length as the original and is copied back into its
				// own slot.
				bidiOrder.order(formatting, state, arrayToShape);
				// Put the ordered value inside charText
				System.arraycopy(arrayToShape, 0, charText, charFragmentFrom, charFragmentTo - charFragmentFrom);
			}
			// If line return is followed by line feed, don't take account
			if (charPositionTo + 1 < numChars && charText[charPositionTo + 1] == '\n')
				charFragmentFrom = charPositionTo + 2;
			else
				charFragmentFrom = charPositionTo + 1;
			if (charFragmentFrom < numChars)
				charPositionTo = strBuffer.indexOf('\n', charFragmentFrom);
			else
				charPositionTo = -1;
		}
		
		// Orders the text after the last line break, or the whole text when there is no break.
		if (charPositionTo == -1 && charFragmentFrom < numChars) {
			// manage last line
			String lineToShape = strBuffer.substring(charFragmentFrom, numChars);
			char[] arrayToShape = new char[lineToShape.length()];
			lineToShape.getChars(0, lineToShape.length(), arrayToShape, 0);
			bidiOrder.order(formatting, state, arrayToShape);
			// Put the ordered value inside charText
			System.arraycopy(arrayToShape, 0, charText, charFragmentFrom, numChars - charFragmentFrom);
		}
		
		// Only an RTL screen under an LTR locale gets every line reversed after ordering, using
		// the same line splitting.
		if (isScreenRtl && !isNativeRtl) {
			// Reverse each line
			charFragmentFrom = 0;
			charFragmentTo = 0;
			String modifiedLogical = new String(charText);
			charPositionTo = modifiedLogical.indexOf('\n', charFragmentFrom);
			while (charPositionTo != -1) 
		    {
				// If line feed is preceded by carriage return, leave it out of the line
				if (charPositionTo > 1 && modifiedLogical.charAt(charPositionTo - 1) == '\r')
					charPositionTo--;
				charFragmentTo = charPositionTo;
				lineSize = charFragmentTo - charFragmentFrom;
				if (lineSize > 0)
				{
					String lineString = modifiedLogical.substring(charFragmentFrom, charPositionTo);
					// Remember then reference of this line and reverse it
					StringBuffer reorderedBuffer = new StringBuffer(lineString);
					reorderedBuffer = reorderedBuffer.reverse();
					reorderedBuffer.getChars(0, charPositionTo - charFragmentFrom, charText, charFragmentFrom);
				}
				
				// If line return is followed by line feed, don't take account
				if (charPositionTo + 1 < numChars && charText[charPositionTo + 1] == '\n')
					charFragmentFrom = charPositionTo + 2;
				else
					charFragmentFrom = charPositionTo + 1;
				if (charFragmentFrom < numChars)
					charPositionTo = modifiedLogical.indexOf('\n', charFragmentFrom);
				else
					charPositionTo = -1;
			}
			if (charPositionTo == -1 && charFragmentFrom < numChars) {
				// manage last line
				String lineString = modifiedLogical.substring(charFragmentFrom, numChars);
				// Remember then reference of this line and reverse it
				StringBuffer reorderedBuffer = new StringBuffer(lineString);
				reorderedBuffer = reorderedBuffer.reverse();
				reorderedBuffer.getChars(0, numChars - charFragmentFrom, charText, charFragmentFrom);
			}
		}
		
		// Shape the visual text
		HODbidiAttribute shapeFormatting, shapeState;
		// The shaping formatting value is the same in both cases. Only the state differs when the
		// locale is not natively RTL.
		if (isNativeRtl) {
			shapeFormatting = new HODbidiAttribute(16987135L, 16777232L);
			shapeState = new HODbidiAttribute(16987135L, 16777232L);
		} else {
			shapeFormatting = new HODbidiAttribute(16987135L, 16777232L);
			shapeState = new HODbidiAttribute(16987135L, 16855040L);
		}
		shape.shape(shapeFormatting, shapeState, charText);
		
		return new String(charText);
	}

	/**
	 * Convert the visual order to logical order.
	 * 
	 * @param visualText a visual order string
	 * @param isScreenRtl true if screen represent by text is rtl, false otherwise
	 * @param isNativeRtl true if locale considers rtl as native, false otherwise
	 * 
	 * @return The logical order string.
	 */
	public String convertVisualToLogical(String visualText, boolean isScreenRtl, boolean isNativeRtl)
	{
		// The three-argument form assumes no NA white space attribute.
		return convertVisualToLogical(visualText, isScreenRtl, isNativeRtl, false);
	}

	/**
	 * Convert the visual order to logical order.
	 * 
	 * @param visualText a visual order string
	 * @param isScreenRtl true if screen represent by text is rtl, false otherwise
	 * @param isNativeRtl true if locale considers rtl as native, false otherwise
	 * @param isNAWhiteSpace true if current screen defined NA white space attribute
	 * 
	 * @return The logical order string.
	 */
	public String convertVisualToLogical(String visualText, boolean isScreenRtl, boolean isNativeRtl, boolean isNAWhiteSpace)
	{
		char[] charText = visualText.toCharArray();

		HODbidiShape shape = new HODbidiShape();
		HODbidiOrder bidiOrder = new HODbidiOrder();

		long lamAlef = 0;
		HODbidiAttribute formatting, state;
		int numChars = charText.length;
		// The NA white space flag only changes the state mask.
		if (isNAWhiteSpace)
			lamAlef = 256L;
		if (isScreenRtl) {
			// RTL page
			if (isNativeRtl) {
				// RTL system locale
				formatting = new HODbidiAttribute(18035711L, 17825808L);
				state = new HODbidiAttribute(18035711L, 0x1000000L | lamAlef | 0x10L | 0x100000L);
			} else {
				// LTR system locale
				formatting = new HODbidiAttribute(18035711L, 17891344L);
				state = new HODbidiAttribute(18035711L, 0x1000000L | lamAlef | 0x100000L);
			}
		} else {
			// LTR page
			if (isNativeRtl) {
				// RTL system locale

				// Reverse each line before it is reordered
				int charFragmentFrom = 0;
				// An LTR screen under an RTL locale has its lines reversed before ordering. This
				// is the counterpart of the reversal done after ordering in
				// convertLogicalToVisual.
				int charFragmentTo = 0;
				String lineToReverse = null;
				String modifiedLogical = new String(charText);
				int fragmentLength = 0;
				int charPositionTo = modifiedLogical.indexOf('\n', charFragmentFrom);
				while (charPositionTo != -1) 
			    {
					// If line feed is preceded by carriage return, leave it out of the line
					if (charPositionTo > 1 && modifiedLogical.charAt(charPositionTo - 1) == '\r')
						charPositionTo--;
					charFragmentTo = charPositionTo;
					fragmentLength = charFragmentTo - charFragmentFrom;
					if (fragmentLength > 0)
					{
						lineToReverse = modifiedLogical.substring(charFragmentFrom, charPositionTo);
						// Remember then reference of this line and reverse it
						StringBuffer reorderedBuffer = new StringBuffer(lineToReverse);
						reorderedBuffer = reorderedBuffer.reverse();
						reorderedBuffer.getChars(0, charPositionTo - charFragmentFrom, charText, charFragmentFrom);
					}
					
					// If line return is followed by line feed, don't take account
					if (charPositionTo + 1 < numChars && charText[charPositionTo + 1] == '\n')
						charFragmentFrom = charPositionTo + 2;
					else
						charFragmentFrom = charPositionTo + 1;
					if (charFragmentFrom < numChars)
						charPositionTo = modifiedLogical.indexOf('\n', charFragmentFrom);
					else
						charPositionTo = -1;
			    }
				if (charPositionTo == -1 && charFragmentFrom < numChars) {
					// manage last line
					lineToReverse = modifiedLogical.substring(charFragmentFrom, numChars);
					// Remember then reference of this line and reverse it
					StringBuffer reorderedBuffer = new StringBuffer(lineToReverse);
					reorderedBuffer = reorderedBuffer.reverse();
					reorderedBuffer.getChars(0, numChars - charFragmentFrom, charText, charFragmentFrom);
				}
				
				formatting = new HODbidiAttribute(18035711L, 17825808L);
				state = new HODbidiAttribute(18035711L, 0x1000000L | lamAlef | 0x10L | 0x100000L);
				
			} else {
				// LTR system locale
				formatting = new HODbidiAttribute(18035711L, 17891344L);
				state = new HODbidiAttribute(18035711L, 0x1010000L | lamAlef | 0x100000L);
			}
		}			

		
		int charFragmentFrom = 0;
		int charFragmentTo = 0;
		// The snapshot is taken after the optional reversal, so ordering works on the reversed
		// lines.
		String strBuffer = new String(charText);
		int charPositionTo = strBuffer.indexOf('\n', charFragmentFrom);
		int lineSize = 0;
		while (charPositionTo != -1) 
	    {
			// If line feed is preceded by carriage return, leave it out of the line
			if (charPositionTo > 1 && strBuffer.charAt(charPositionTo - 1) == '\r')
				charPositionTo--;
			charFragmentTo = charPositionTo;
			lineSize = charFragmentTo - charFragmentFrom;
			if (lineSize > 0)
			{
				String lineToShape = strBuffer.substring(charFragmentFrom, charFragmentTo);
				char[] arrayToShape = new char[lineToShape.length()];
				lineToShape.getChars(0, lineToShape.length(), arrayToShape, 0);
				bidiOrder.order(formatting, state, arrayToShape);
				// Put the ordered value inside charText
				System.arraycopy(arrayToShape, 0, charText, charFragmentFrom, charFragmentTo - charFragmentFrom);
			}
			// If line return is followed by line feed, don't take account
			if (charPositionTo + 1 < numChars && charText[charPositionTo + 1] == '\n')
				charFragmentFrom = charPositionTo + 2;
			else
				charFragmentFrom = charPositionTo + 1;
			if (charFragmentFrom < numChars)
				charPositionTo = strBuffer.indexOf('\n', charFragmentFrom);
			else
				charPositionTo = -1;
	    }
		if (charPositionTo == -1 && charFragmentFrom < numChars) {
			// manage last line
			String lineToShape = strBuffer.substring(charFragmentFrom, numChars);
			char[] arrayToShape = new char[lineToShape.length()];
			lineToShape.getChars(0, lineToShape.length(), arrayToShape, 0);
			bidiOrder.order(formatting, state, arrayToShape);
			// Put the ordered value inside charText
			System.arraycopy(arrayToShape, 0, charText, charFragmentFrom, numChars - charFragmentFrom);
		}

		// Expand LamAlef and convert presentation forms on Arabic screens
		if (hostScreen != null && hostScreen.isArabic())
		{
			// Runs only on Arabic screens. Expansion can lengthen the text, so the result may be
			// longer than visualText.
			charText = expandLamAlef(charText,charText.length, false);
			bidiOrder.ConvertFEto06(charText);
		} 
		
		return new String(charText);
	}

	/**
	 * This is to convert back LamAlef 1 character data to 2 characters.
	 * Note that this method does not attempt to convert the data to FE
	 * and simply transforms the LamAlef characters back to two characters.
	 * 
	 * @param s The char data to be transformed.
	 * @param length The length of the character data to be transformed.
	 * @param lamAfterAlef boolean true to put the Alef before the Lam
	 * 
	 * @return char[] transformed data.
	 */
	public char[] expandLamAlef(char[] s,int length,boolean lamAfterAlef) {
		// Only the first length chars are read. Each ligature in 0xFEF5..0xFEFC becomes two chars,
		// so the result grows by one per ligature. For example, length 3 with one ligature gives 4
		// chars.
		StringBuffer buf = new StringBuffer("");
		char myLam = 0xFEDD;
		char myAlef;
		// Alef forms matching the LamAlef ligatures FEF5..FEFC
		char[] alefForms = {'\uFE81','\uFE82','\uFE83','\uFE84','\uFE87','\uFE88','\uFE8D','\uFE8E'};
		
		int i=0,n=0;
		for (i=0;i<length;i++) {
			if (s[i] >= 0xfef5 && s[i] <= 0xfefc) {              // Lam Alef
				// The index runs 0..7 across the ligature range.
				myAlef  = alefForms[s[i]-0xfef5];
				if (lamAfterAlef) {
					buf.append(myAlef);
					buf.append(myLam );
				} else {
					buf.append(myLam );
					buf.append(myAlef);
				}
			} else {
				buf.append(s[i]);
			}			
		}
		return buf.toString().toCharArray();

	}
	
	public String getArabicOrientation() {
		return arabicOrientation;
	}

	/**
	 * This method gets the attribute of Tail.
	 * 
	 * @return Tail as char
	 */
	public char getBidiTailAttribute(){
		//ZERO WIDTH SPACE = 200B
		return '\u200B';
	}
	  
	/**
	 * This method gets runtime RTL.
	 * 
	 * @return runtime RTL as boolean
	 */
	public boolean getRuntimeRtl() {
		return runtimeRtl;
	}
	
	/**
	 * This method handles FE Data Conversion.
	 * This conversion is used to prepare FE data to be displayed
	 * 
	 * @param feData The FE string to be converted
	 * 
	 */
	public void handleFEData(char[] feData) {
		HODbidiOrder bidiOrder = new HODbidiOrder();
		bidiOrder.ConvertFEto06(feData);
	}
	
	/**
	 * returns true if current screen is an Arabic one (primary display language is Arabic)
	 * 
	 * @return true if screen is an Arabic one, false otherwise.
	 */
	public boolean isArabicScreen() {
		return arabicScreen;
	}

	/**
	 * returns true if numeric swapping should be enabled (Arabic specific)
	 * 
	 * @return true if should be enabled, false otherwise.
	 */
	public boolean isNumericSwap() {
		return numericSwappingEnabled;
	}

	/**
	 * This method returns the runtime RTL flag.
	 * 
	 * @return <code>runtimeRtl</code> the runtime RTL flag
	 */
	public boolean isRTLScreen() {
		return runtimeRtl;
	}
	 
	/**
	 * Returns whether symmetric swapping is enabled (Arabic specific).
	 * 
	 * @return true if symmetric swapping is enabled, false otherwise.
	 */
	public boolean isSymmetricSwap() {
		return symmetricSwappingEnabled;
	}
	
	/**
	 * This method removes any field tailing character from a String as a result
	 * of the bidi support.
	 * 
	 * @param value The String to remove from the tailing character.
	 * 
	 * @return the string below without any tailing character.
	 */
	public String removeTail(String value) {
		// Each tail character (the zero width space from getBidiTailAttribute) becomes a space, so
		// the length is unchanged. A null value throws.
		char[] charValues = new char[value.length()];
		value.getChars(0, value.length(), charValues, 0);
		for (int i=0; i<charValues.length; i++) {
			if (charValues[i] == '\u200B')
				charValues[i] = ' ';
		}
		return new String(charValues);
	}
	
	/**
	 * Sets the design-time Arabic orientation ("ltr" or "rtl").
	 * @param value the design-time orientation.
	 */
	public void setArabicOrientation(String value)
	{
		arabicOrientation = value;
	}
	
	/**
	 * Set the Arabic state of the screen.
	 * 
	 * @param arabicState boolean state
	 */
	public void setArabicScreen(boolean arabicState) {
		arabicScreen = arabicState;
	}
	
	/**
	 * Sets whether special processing of numeric digits is done.
	 * @param newNumericSwap a bolean to indicates whether special processing of numeric digits is done.
	 */
	public void setNumericSwap(boolean newNumericSwap) {
		numericSwappingEnabled = newNumericSwap;
	}
	
	/**
	 * This method sets the runtime value of whether the Direction of the screen
	 * is Right-to-Left or not.
	 * 
	 * @param newRuntimeRtl The new value of runtimeRtl.
	 */
	public void setRuntimeRtl(boolean newRuntimeRtl) {
		runtimeRtl = newRuntimeRtl;
	}
	
	/**
	 * Sets whether symmetric swapping is enabled (Arabic specific).
	 * 
	 * @param newSymmetricSwap a boolean to tell if symmetric swapping is enabled.
	 */
	public void setSymmetricSwap(boolean newSymmetricSwap) {
		symmetricSwappingEnabled = newSymmetricSwap;
	}

	public String shapeLinuxArabicData(String text)
	{
		// Shapes for the runtime orientation only, since forWindows is false.
		return shapeLinuxArabicData(text, false);
	}
	
	/**
	 * Shape string for Linux->Windows or Windows->Linux.
	 * 
	 * @param text The text to be shaped.
	 * @param forWindows boolean true if expanded shaping must be
	 * used.
	 * 
	 * @return the String as shaped from the call.
	 */
	public String shapeLinuxArabicData(String text, boolean forWindows)
	{
		HODbidiShape shape = new HODbidiShape();
		char[] charText = text.toCharArray();
		HODbidiAttribute options;
		HODbidiAttribute exchange;
		// The orientation flips when forWindows is set. Runtime LTR with forWindows true shapes as
		// RTL, and runtime RTL with forWindows true shapes as LTR. Unlike arabicDataExchange,
		// runtimeRtl is only read here, and no swapping is applied.
		if (!(getRuntimeRtl() ^ forWindows)) {
			// LTR page
			exchange = new HODbidiAttribute(16987135L, 16L);
			options = new HODbidiAttribute(16987135L, 0L);
		} else {
			// RTL page
			exchange = new HODbidiAttribute(16987135L, 16L);
			options = new HODbidiAttribute(16987135L, 65536L);
		}
		char[] charText2 = shape.CompressLamAlef(charText,charText.length, (!(getRuntimeRtl() ^ forWindows)));
		// Reapply the shaping with the right orientation (shaping must be also
		// applied on string values which will be use as entity names
		shape.shape(exchange, options, charText2);
		return new String(charText2);
	}
	
	/**
	 * Marker removal is not supported; always returns null.
	 * 
	 * @param text String to remove the markers
	 */
	public String removeMarkers(String text)
	{	
		return null;
	}
	/**
	 * Just Compress LamAlef
	 * @param WideChar The char data to be transformed.
	 * @param string_size The length of the character data to be transformed.
	 * @param lamAfterAlef boolean true when the Alef stands before the Lam
	 * @return char[] transformed data.
	 */
	public char[] compressLamAlef (char WideChar[], int string_size, boolean lamAfterAlef )
	{
		HODbidiShape shape = new HODbidiShape();
		return shape.CompressLamAlef (WideChar, string_size, lamAfterAlef);
	}
}
