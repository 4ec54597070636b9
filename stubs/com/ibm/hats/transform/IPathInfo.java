/*
 * Stand-in for the web framework's IPathInfo, which no registry serves: where a session's files
 * live on the server (client folder, resource folder) and the links a browser reaches them by.
 */
package com.ibm.hats.transform;

import java.io.File;

public interface IPathInfo {
    String encodeClientLink(String value);

    String getClientFolderLink();

    File getClientFolderPath();

    String getResourceFolderLink();

    File getResourceFolderPath();
}
