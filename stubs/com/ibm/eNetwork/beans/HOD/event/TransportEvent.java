/*
 * Stand-in for the terminal emulator's TransportEvent, which no registry serves: one record sent
 * by the session. The buffer holds the 10-byte 5250 record header, the data and IAC EOR.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

public class TransportEvent extends EventObject {
    private final transient byte[] buffer;

    public TransportEvent(Object source, byte[] buffer) {
        super(source);
        this.buffer = buffer;
    }

    /** Always the literal "send": the session only ever sends. */
    public String getType() {
        return "send";
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getLength() {
        return buffer.length;
    }
}
