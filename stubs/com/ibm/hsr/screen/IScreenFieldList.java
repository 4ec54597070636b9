/*
 * Stand-in for the screen model's IScreenFieldList, which no registry serves: the base of the list
 * of a host screen's fields. Its subclass defines every member itself.
 */
package com.ibm.hsr.screen;

public abstract class IScreenFieldList {
}
