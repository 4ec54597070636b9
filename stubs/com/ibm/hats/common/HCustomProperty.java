/*
 * Stand-in for the web framework's HCustomProperty, which no registry serves: one configurable
 * property that a settings class offers an editor, with its key, label and default.
 */
package com.ibm.hats.common;

public class HCustomProperty {
    private final String name;
    private final String label;
    private final boolean defaultValue;
    private final String description;
    private final String helpId;

    private HCustomProperty(String name, String label, boolean defaultValue, String description,
            String helpId) {
        this.name = name;
        this.label = label;
        this.defaultValue = defaultValue;
        this.description = description;
        this.helpId = helpId;
    }

    /** A true/false property. */
    public static HCustomProperty new_Boolean(String name, String label, boolean defaultValue,
            String description, String helpId) {
        return new HCustomProperty(name, label, defaultValue, description, helpId);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public String getHelpId() {
        return helpId;
    }
}
