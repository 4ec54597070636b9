/*
 * Stand-in for the web framework's IDBCSSettings, which no registry serves: the base of a
 * double-byte (DBCS) settings class, holding its default property values and telling how wide
 * a text is in screen cells.
 */
package com.ibm.hats.common;

import java.util.Properties;

public abstract class IDBCSSettings {
    /** Default property values, keyed by property name. */
    protected Properties defaults = new Properties();

    public Properties getDefaultValues() {
        return defaults;
    }

    /** Whether the character takes two screen cells. */
    public abstract boolean isDBCSChar(char data);

    /**
     * The text with each double-byte character written twice, so that its length is the text's
     * width in screen cells.
     */
    public String getDBCSDoubledString(String text) {
        StringBuilder doubled = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            doubled.append(c);
            if (isDBCSChar(c))
                doubled.append(c);
        }
        return doubled.toString();
    }
}
