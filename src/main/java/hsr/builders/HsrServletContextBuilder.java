/*
 * Assembles the display context for one servlet request: DBCS settings, path information built
 * from the request, response, session and servlet context, and browser flags read from the
 * User-Agent header. The constructor captures the request objects. buildContext must then run and
 * return true before getContext yields a populated WebContextAttributes.
 */
package hsr.builders;

import com.ibm.hats.transform.context.WebContextAttributes;

import hsr.context.attributes.HsrDBCSSettings;
import hsr.context.attributes.HsrEclBidiServices;
import hsr.context.attributes.HsrPathInfo;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 
 * HsrServletContextBuilder builds the WebContextAttributes object for HsrServlet. 
 * 
 */

public class HsrServletContextBuilder implements ContextBuilder {

    // context
    private HsrDBCSSettings dbcsSettingsObj = null;
    private HsrEclBidiServices hsrBidiObj = null;
    private boolean inLinuxOS = false;
    private HsrPathInfo pathInfoObj = null;
    private boolean inIEviewer = false;   
    private boolean inSafariViewer = false;   

    private WebContextAttributes webContext = null;
      
    private HttpServletRequest request; 
    private HttpServletResponse response; 
    private HttpSession session;
    private ServletContext servletContext;
             
    /**
     * Create an instance of HsrServletContextBuilder. 
     *
     * @param request HttpServletRequest object
     * @param response HttpServletResponse object
     */
    public HsrServletContextBuilder(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
        // getSession() with no argument creates a session when none exists, so the builder always
        // works with a session and its servlet context.
        servletContext = request.getSession().getServletContext();
        session = request.getSession();
    }
 
    /**
     * Build HsrServlet WebContextAttributes. 
     *   
     * @return  true if successful; otherwise, false
     */
    public boolean buildContext() {

        // Returns false before anything is built, leaving webContext null.
        if ((request == null) || (response == null) || (session == null) || (servletContext == null))
            return false;

        // 1. DBCS
        dbcsSettingsObj = new HsrDBCSSettings();

        // 2. Path
        pathInfoObj = new HsrPathInfo(request, response, servletContext, session);

        if ((dbcsSettingsObj == null) || (pathInfoObj == null))
            return false;

        // Without a User-Agent header, the three browser flags keep their current values, which
        // start as false.
        String userAgent = request.getHeader("User-Agent");
        if (userAgent != null) {                
            // The "Linux" and "MSIE" matches are case-sensitive. For example, "Mozilla/5.0 (X11;
            // Linux x86_64)" sets inLinuxOS but not inIEviewer.
            inLinuxOS = (userAgent.indexOf("Linux") > -1);          
            inIEviewer = (userAgent.indexOf("MSIE") > -1);
            // Lower-casing first lets "Safari" or "safari" match anywhere in the header.
            inSafariViewer = (userAgent.toLowerCase().indexOf("safari") > -1);	// Safari compatibility
        }  
                    
        // build final context
        webContext = new WebContextAttributes();
        webContext.setPathInfo(pathInfoObj); 
        webContext.setDBCSSettings(dbcsSettingsObj); 
        webContext.setIsLinuxOS(inLinuxOS);
        webContext.setIsInIEViewer(inIEviewer);
        webContext.setIsInSafariViewer(inSafariViewer);
        
        
        return true;        
    }

    /**
     * Get WebContextAttributes. 
     *   
     * @return  WebContextAttributes.
     */    
    public WebContextAttributes getContext() {
        // Returns null until buildContext has succeeded.
        return webContext;
    }
    
}
