package hsr.context.attributes;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.hats.common.HCustomProperty;
import com.ibm.hats.common.IDBCSSettings;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * DBCS settings for HsrServlet. Both isDBCSChar variants defer to CodePage.
 */
public class HsrDBCSSettings extends IDBCSSettings {   
      /**
     * Did this character come from double-byte chars?
     * 
     * @return true if the data is contained in double-byte data, false otherwise.
     */
    public boolean isDBCSChar(char data) {
    	// A display width above one counts as double-byte.
    	if (CodePage.wtwidth(data) > 1)
    		return true;
    	else
    		return false;
    }

    /**
     * Did this character come as a leading byte or a following byte of a
     * double-byte localized char?
     * 
     * @param isLeading if true, has leading DBCS char.
     * 
     * @return true if the data is contained in double-byte data, false otherwise.
     */
    public boolean isDBCSChar(char data, String codeName, boolean isUTF8, boolean isLeading) {
        // The leading-byte flag is only honoured for code page "937". For any other code name, or
        // a null one, false is passed.
        return CodePage.IsDBCSChar(data, codeName,
                isUTF8, ((codeName != null) && (codeName.equals("937")) && isLeading));
    }

    /**
     * Get the number of property pages for the IDBCSSettings class.
     *   @return  the number of property pages for the IDBCSSettings class.
     */
    public int getPropertyPageCount() {
        return -1;
    }

    /**
     * Get custom properties for the IDBCSSettings class which will allow Hats users to
     * configure DBCS related properties in the Studio. 
     *
     * @param page the page identifier of the DBCS properties to be returned.  Each
     * implementation may have one or more pages of custom properties.
     * @param values the current property values for this page.
     * @param msg a resource bundle containing names for properties or other
     * resources.  This can be used to display localized names/labels for
     * properties or values in your GUI if you so desire.
     * @return Vector a Vector of com.ibm.hats.common.HCustomProperty objects, one for
     * each property to be configured on this page.
     * 
     */
    public Vector getCustomProperties(int page, Properties values, ResourceBundle msg) {

        String showUnprotectedSISOSpaceStr = "SHOW_UNPROTECTED_SISO_SPACE";
        if (msg != null) {
            try {
                // The property label falls back to the key itself when no bundle is given or the
                // lookup throws.
                showUnprotectedSISOSpaceStr = msg.getString("SHOW_UNPROTECTED_SISO_SPACE");
            }
            catch (Exception exp) {
            }
        }
        Vector properties = new Vector();
        
        // Parses to true only for "true" in any case, so a missing default gives false. The page
        // argument is ignored: every page returns this same single property.
        boolean boolDefaultVal = Boolean.parseBoolean(defaults.getProperty("showUnprotectedSISOSpace"));
        HCustomProperty showIPSISOSProperty = HCustomProperty.new_Boolean("showUnprotectedSISOSpace", showUnprotectedSISOSpaceStr, boolDefaultVal, null, "com.ibm.hats.doc.hats2866");
		properties.add(showIPSISOSProperty);

        return properties;
    }      
  
    /**
     * Get the custom composite for this IDBCSSettings class.
     * If a customized composite is returned here, then this composite object
     * will be used to replace those controls not used in the getCustomProperties call.
     * 
     * @return Class the custom Composite for the DBCS Settings
     */
    public Class getCustomComposite() {
        return null;
    }
    
    /**
     * Returns the default values for properties on the specified page for the IDBCSSettings class.
     * @return Properties a Properties object containing the default values 
     * keyed by property name.
     */
    public Properties getDefaultValues(int page) {
        // The page argument is ignored.
        return super.getDefaultValues();
    }
}
