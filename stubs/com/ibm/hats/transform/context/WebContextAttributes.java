/*
 * Stand-in for the web framework's WebContextAttributes, which no registry serves: what a context
 * builder learnt about the request (paths, DBCS settings, client OS and browser), held for
 * reading back.
 */
package com.ibm.hats.transform.context;

import com.ibm.hats.common.IDBCSSettings;
import com.ibm.hats.transform.IPathInfo;

public class WebContextAttributes {
    private IPathInfo pathInfo;
    private IDBCSSettings dbcsSettings;
    private boolean linuxOS;
    private boolean inIEViewer;
    private boolean inSafariViewer;

    public IPathInfo getPathInfo() {
        return pathInfo;
    }

    public void setPathInfo(IPathInfo pathInfo) {
        this.pathInfo = pathInfo;
    }

    public IDBCSSettings getDBCSSettings() {
        return dbcsSettings;
    }

    public void setDBCSSettings(IDBCSSettings dbcsSettings) {
        this.dbcsSettings = dbcsSettings;
    }

    public boolean isLinuxOS() {
        return linuxOS;
    }

    public void setIsLinuxOS(boolean linuxOS) {
        this.linuxOS = linuxOS;
    }

    public boolean isInIEViewer() {
        return inIEViewer;
    }

    public void setIsInIEViewer(boolean inIEViewer) {
        this.inIEViewer = inIEViewer;
    }

    public boolean isInSafariViewer() {
        return inSafariViewer;
    }

    public void setIsInSafariViewer(boolean inSafariViewer) {
        this.inSafariViewer = inSafariViewer;
    }
}
