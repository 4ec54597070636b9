/*
 * Stand-in for the screen model's HsrAttributes, which no registry serves: the display attributes
 * of a field, as far as fields and field lists read them, plus the DBCS-only and DBCS-open state
 * that a subclass records.
 */
package com.ibm.hsr.screen;

public abstract class HsrAttributes {
    protected boolean dbcsOnly = false;
    protected boolean dbcsOpen = false;

    public void setDbcsOnly(boolean dbcsOnly) {
        this.dbcsOnly = dbcsOnly;
    }

    public void setDbcsOpen(boolean dbcsOpen) {
        this.dbcsOpen = dbcsOpen;
    }

    public abstract boolean is3270Field();

    public abstract boolean is5250Field();

    public abstract boolean isDisplay();

    public abstract boolean isHighIntensity();

    public abstract boolean isModified();

    public abstract boolean isNumeric();

    public abstract boolean isPenDetectable();

    public abstract boolean isProtected();

    public abstract int getBackgroundColor(int rowCol);

    public abstract int getForegroundColor(int rowCol);
}
