/*
 * Stand-in for the terminal emulator's TransportListener, which no registry serves: receives
 * every record that the session sends to the host.
 */
package com.ibm.eNetwork.beans.HOD.event;

public interface TransportListener {
    void transportHandler(TransportEvent evt);
}
