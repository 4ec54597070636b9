package hsr.context.attributes;

import com.ibm.hats.transform.IPathInfo;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Paths and links are computed once, in the constructor. Later changes to the request or session
 * are not reflected.
 */
public class HsrPathInfo implements IPathInfo {

	/** need this attribute name for detecting if using portal environment */
    private static final String REQ_IN_PORTAL = "inPortal";

	private HttpServletRequest pathRequest;
	private HttpServletResponse pathResponse;
	private HttpSession pathSession;
	private ServletContext pathServletContext;
	
    private File clientFolderPath = null;
    private File resourceFolderPath = null;
    private String clientFolderLink = "";
    private String resourceFolderLink = "";

    public HsrPathInfo(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext, HttpSession session) {
    	pathRequest = request;
		pathResponse = response;
		pathServletContext = servletContext;
		pathSession = session;
		extractPaths();
    }
	    
	public String encodeClientLink(String value) {
		// Links are returned unchanged.
		return value;
	}
	
	public String getClientFolderLink() {
		return clientFolderLink;
	}
	
	public File getClientFolderPath() {
		return clientFolderPath;
	}

	public File getResourceFolderPath() {
		return resourceFolderPath;
	}

	public String getResourceFolderLink() {
		return resourceFolderLink;
	}

    private void extractPaths() {
    	
    	// If any servlet object is missing, both paths stay null and both links stay empty.
    	if ((pathRequest == null) || (pathResponse == null) || (pathServletContext == null) || (pathSession == null))
    		return;
	
    	String sessionId;
        clientFolderPath = null;
        clientFolderLink = "";
        // The per-session folder sits under the web application root as <root>/temp/<sessionId>.
        // The link needs '/', and File accepts '/' on every platform.
        sessionId = "temp/" + pathSession.getId();

        String webappRootPath = pathServletContext.getRealPath("/");
        // 
        // get client folder path
        //
        // add session folder name to path
        try {
            clientFolderPath = new File(webappRootPath + File.separator + sessionId);                    
            clientFolderPath.mkdirs();
        
            //get link to client folder
            // In a portal the request carries the inPortal attribute, and the link is passed
            // through response.encodeURL without the context path.
            if(pathRequest == null || pathResponse == null)
            {
            	clientFolderLink = pathServletContext.getContextPath() + "/" + sessionId;
            }
            else if(pathRequest.getAttribute(REQ_IN_PORTAL) != null)
            {
            	// if request is in portal environment, use url encoding form response object
               	clientFolderLink = pathResponse.encodeURL("/" + sessionId);
            }
            else
            {
                // Outside a portal the link is the context path plus the session folder. For
                // example, context path "/app" and session "X1" give "/app/temp/X1".
                clientFolderLink =  pathServletContext.getContextPath() + "/" + sessionId;
            }
        } catch (SecurityException se) {
            // A SecurityException here leaves neither a client path nor a link.
            clientFolderPath = null;
            clientFolderLink = "";
        }

        // 
        // get resource folder path
        //
        try {
            
            resourceFolderPath = new File(webappRootPath + File.separator);                    
            // The resource folder is the web application root itself. If it is not an existing
            // directory, both the path and the link are cleared.
            if (resourceFolderPath.exists() && resourceFolderPath.isDirectory()) { 
                resourceFolderLink = pathServletContext.getContextPath();
            }
            else {
                resourceFolderPath = null;
                resourceFolderLink = "";
            }
        } catch (SecurityException se) {
            resourceFolderPath = null;
            resourceFolderLink = "";
        }
    }

}
