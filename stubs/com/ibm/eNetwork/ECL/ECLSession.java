/*
 * Stand-in for the terminal emulator's ECLSession, which no registry serves. It owns no network
 * connection: it only builds the presentation space that the caller feeds with host records.
 * Properties read: SESSION_TYPE ("2" is 5250, the only type supported), SESSION_CODE_PAGE (the
 * host's EBCDIC code page, 37 when absent), SESSION_ID (the session's short name, "A" when
 * absent) and P_TRANSPORT (the TransportListener that gets every record the session sends).
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.tn5250.PS5250;

import java.util.Properties;

public class ECLSession {
    private final ECLPS ps;

    public ECLSession(Properties props) throws ECLErr {
        if (!"2".equals(props.getProperty("SESSION_TYPE")))
            throw new ECLErr("unsupported session type " + props.getProperty("SESSION_TYPE"));
        ps = new PS5250(props);
    }

    public ECLPS GetPS() {
        return ps;
    }
}
