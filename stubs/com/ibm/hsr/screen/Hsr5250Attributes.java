/*
 * Stand-in for the screen model's Hsr5250Attributes, which no registry serves: marks the display
 * attributes of a 5250 field. Nothing is called through it.
 */
package com.ibm.hsr.screen;

public interface Hsr5250Attributes {
}
