/*
 * Stand-in for the screen model's HsrScreenField, which no registry serves: the base of a field of
 * a host screen, holding the field's display attributes.
 */
package com.ibm.hsr.screen;

public abstract class HsrScreenField {
    protected HsrAttributes fieldAttributes;
}
