/*
 * Tests HsrDBCSSettings. One custom property is labelled from a resource bundle or from its key,
 * its default comes from the protected defaults, and characters are classified as double-byte,
 * with or without a code page.
 */
package hsr.context.attributes;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.hats.common.HCustomProperty;

import java.util.ListResourceBundle;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class HsrDBCSSettingsTest {
    /**
     * Wraps a fixed key/label array as a bundle so that label lookup can be controlled.
     */
    private static ResourceBundle bundle(Object[][] contents) {
        return new ListResourceBundle() {
            @Override
            protected Object[][] getContents() {
                return contents;
            }
        };
    }

    /**
     * Fails unless exactly one custom property is returned.
     */
    private static HCustomProperty only(Vector properties) {
        assertEquals(1, properties.size());
        return (HCustomProperty)properties.get(0);
    }

    @Test
    void customPropertyIsLabelledFromBundleOrKey() {
        HsrDBCSSettings settings = new HsrDBCSSettings();
        // The bundle maps the property's key to its label. The property name stays in camel case,
        // and its default is false when the defaults are empty.
        ResourceBundle labelled = bundle(new Object[][] {{"SHOW_UNPROTECTED_SISO_SPACE", "Show SO/SI"}});

        HCustomProperty property = only(settings.getCustomProperties(0, new Properties(), labelled));
        assertEquals("showUnprotectedSISOSpace", property.getName());
        assertEquals("Show SO/SI", property.getLabel());
        assertFalse(property.getDefaultValue());

        // An empty bundle or a null bundle falls back to the key itself as the label; null
        // Properties is also accepted.
        assertEquals("SHOW_UNPROTECTED_SISO_SPACE",
                only(settings.getCustomProperties(0, null, bundle(new Object[0][]))).getLabel());
        assertEquals("SHOW_UNPROTECTED_SISO_SPACE", only(settings.getCustomProperties(0, null, null)).getLabel());
    }

    @Test
    void defaultComesFromDefaultsInAnyCase() {
        // The instance initializer of an anonymous subclass fills the inherited defaults before
        // any call.
        HsrDBCSSettings settings = new HsrDBCSSettings() {
            {
                defaults.setProperty("showUnprotectedSISOSpace", "TRUE");
            }
        };

        // The default comes from defaults for the first argument 3 too, as both the property and
        // getDefaultValues show.
        assertTrue(only(settings.getCustomProperties(3, null, null)).getDefaultValue());
        assertEquals("TRUE", settings.getDefaultValues(3).getProperty("showUnprotectedSISOSpace"));
    }

    @Test
    void tellsDoubleByteCharacters() {
        HsrDBCSSettings settings = new HsrDBCSSettings();

        assertTrue(settings.isDBCSChar('漢'));
        assertFalse(settings.isDBCSChar('A'));
        // The half-width form 'ｱ' is not double-byte. In "A漢B" only 漢 is doubled, giving 4 chars
        // from 3.
        assertFalse(settings.isDBCSChar('ｱ'));
        assertEquals(4, settings.getDBCSDoubledString("A漢B").length());

        assertTrue(settings.isDBCSChar('漢', "930", false, false));
        assertTrue(settings.isDBCSChar('漢', "937", false, true));
        assertFalse(settings.isDBCSChar('A', "937", false, true));
        assertFalse(settings.isDBCSChar('ｱ', "930", false, false));
        // An unknown or null code page gives false even for a double-byte character.
        assertFalse(settings.isDBCSChar('漢', "nope", false, false));
        assertFalse(settings.isDBCSChar('漢', null, false, false));
    }
}
